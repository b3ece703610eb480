/*
 * Mutable data holder of fifteen string fields, from address to tel, each reached only through a
 * matching getter and setter that store or return the value unchanged. Nothing converts, trims or
 * validates input, so an instance holds exactly what callers last set.
 */
package com.android.tutuerge.entity;

/**
 * With no declared constructor the implicit no-argument one is used, leaving every field null
 * until its setter runs; getters then return null, not an empty string.
 */
public class OrderInfo {
	private String address;
	private String bdate;
	private String bz;
	private String contacts;
	private String contacttype;
	private String fname;
	private String ip;
	private String mname;
	private String nametype;
	private String nl;
	/**
	 * Held as a String like every other field, so any caller that needs another type must convert
	 * it and handle failure itself.
	 */
	private String numberofwords;
	private String qq;
	private String sex;
	private String surname;
	private String tel;
	public String getAddress() {
		return address;
	}
	public String getBdate() {
		return bdate;
	}
	public String getBz() {
		return bz;
	}
	public String getContacts() {
		return contacts;
	}
	public String getContacttype() {
		return contacttype;
	}
	public String getFname() {
		return fname;
	}
	public String getIp() {
		return ip;
	}
	public String getMname() {
		return mname;
	}
	public String getNametype() {
		return nametype;
	}
	public String getNl() {
		return nl;
	}
	public String getNumberofwords() {
		return numberofwords;
	}
	public String getQq() {
		return qq;
	}
	public String getSex() {
		return sex;
	}
	public String getSurname() {
		return surname;
	}
	public String getTel() {
		return tel;
	}
	/**
	 * Setters accept null and overwrite the previous value with it.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBdate(String bdate) {
		this.bdate = bdate;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setContacttype(String contacttype) {
		this.contacttype = contacttype;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
	public void setNametype(String nametype) {
		this.nametype = nametype;
	}
	public void setNl(String nl) {
		this.nl = nl;
	}
	public void setNumberofwords(String numberofwords) {
		this.numberofwords = numberofwords;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public void setTel(String tel) {
		this.tel = tel;
	} 
	
	
	
}
