/*
 * Plain data holder pairing a list of AllADTypes entries with md, message and resultcode strings;
 * each field has a getter and setter that store or return it as is, with no copying or checks.
 */
package com.android.tutuerge.entity;

import java.util.List;

public class AllADList {
	
	private List<AllADTypes> lists;
	private String md;
	private String message;
	private String resultcode; 
	
	public List<AllADTypes> getLists() {
		return lists;
	}
	public String getMd() {
		return md;
	}
	public String getMessage() {
		return message;
	}
	public String getResultcode() {
		return resultcode;
	}
	public void setLists(List<AllADTypes> lists) {
		this.lists = lists;
	}
	public void setMd(String md) {
		this.md = md;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	} 
	
	
	
	
	
	
}
