/*
 * Read-only holder with no setters, so values arrive only through Gson filling the private fields.
 * A key missing from the reply leaves ints at 0 and strings at null, so an absent junp_type reads
 * as 0, which is none of the three listed types.
 */
package com.android.tutuerge.entity;

/**
 * One ad as the server sends it (filled by Gson, so the field names are the reply's keys).
 * junp_type: 1 opens link in a web page, 2 plays the video described by videoinfo (JSON text),
 * 3 opens the in-app screen named by link. b5 names the ad source (e.g. "Umeng").
 */
public class SingleAD {

	private int id;
	private String title;
	private String pic;
	private String link;
	private int junp_type;
	private String videoinfo;
	private String b5;

	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPic() {
		return pic;
	}
	public String getLink() {
		return link;
	}
	public int getJunp_type() {
		return junp_type;
	}
	public String getVideoinfo() {
		return videoinfo;
	}
	public String getB5() {
		return b5;
	}
}
