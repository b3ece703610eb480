/*
 * Plain Gson target with getters only. A key missing from the reply leaves status or list null, so
 * check list before iterating.
 */
package com.android.tutuerge.entity;

import java.util.List;

/**
 * The ads of one place in the app, one entry of AllADList.lists (filled by Gson). status is the
 * place's ad state as text.
 */
public class AllADTypes {

	private String status;
	private List<SingleAD> list;

	public String getStatus() {
		return status;
	}
	public List<SingleAD> getList() {
		return list;
	}
}
