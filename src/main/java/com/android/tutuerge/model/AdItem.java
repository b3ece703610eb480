/*
 * Plain data holder with public fields and no logic. Being Serializable, a whole item can go into
 * an Intent or Bundle. Fields that a table does not fill keep Java defaults, null or 0.
 */
package com.android.tutuerge.model;

import java.io.Serializable;

/**
 * A category: one row of OtherCategoryList (AdDao), or of AgeCategoryList (AdTypeDao: id and the
 * two counters only). Fields in OtherCategoryTable column order.
 */
public class AdItem implements Serializable {
	public int id;
	public String name;
	public String desc;
	public String bgimage;
	public String titleimage;
	public String iconimage;
	public int parentId;
	public int mediaCount;
	public int updateCount;
	public int status;
	public String bgimageLocal;
	public String titleimageLocal;
	public String iconimageLocal;
	public int sort;
}
