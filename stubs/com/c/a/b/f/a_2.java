/*
 * Stand-in for the WeChat SDK's pay request (billing can't be had here): the order's values, all
 * text, as WxPayCallback sets them: c app id, d partner id, e prepay id, f nonce, g timestamp,
 * h package, i sign. WxPayApi does not send it.
 */
package com.c.a.b.f;

public class a_2 {
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
}
