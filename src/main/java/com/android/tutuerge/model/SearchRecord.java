/*
 * Search keyword row; equals and hashCode compare BaseModel's id, not keywordId.
 */
package com.android.tutuerge.model;

import java.io.Serializable;

/**
 * 搜索关键词记录
 */
public class SearchRecord extends BaseModel implements Serializable
{

	public int keywordId;
	public String name;
	public int lastTime;
	public String remark;
	public int hits;
}
