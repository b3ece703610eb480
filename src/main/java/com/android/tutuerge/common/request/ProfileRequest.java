/*
 * Sends a device's mac, ip, package id and member id to the server and, when the base result is
 * not a success, copies the reply's payment fields into a PayInfo that getPayInfo returns. The
 * fields default to empty strings, but the constructor overwrites all four, so null arguments
 * reach params as null.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.PayInfo;
import com.android.tutuerge.network.ApiRequest;

import org.json.JSONObject;

public class ProfileRequest extends ApiRequest {
	
	private String mac = "";
	private String ip = "";
	private String pid = "";
	private String memId = "";
	private PayInfo payInfo;
	
	public ProfileRequest(Context context, String mac,String macIp,String packageId,String memId) {
		super(context, "1102");
		this.mac = mac;
		this.ip = macIp;
		this.pid = packageId;
		this.memId = memId;
	}
	
	public PayInfo getPayInfo() {
		return payInfo;
	}
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		if (result.isSuccess()) {
			
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				// Reply keys go to setters whose names differ: appid to setCover, timestamp to
				// setRegion, outtradeno to setLanguage, and so on. A missing key gives an empty
				// string.
				payInfo = new PayInfo();
				payInfo.setCover(obj.optString("appid"));
				payInfo.setDirector(obj.optString("mchid"));
				payInfo.setActor(obj.optString("prepayid"));
				payInfo.setYear(obj.optString("noncestr"));
				payInfo.setDescription(obj.optString("sign"));
				payInfo.setRegion(obj.optString("timestamp"));
				payInfo.setGenre(obj.optString("package"));
				payInfo.setLanguage(obj.optString("outtradeno"));
				
				
			} catch (Exception e) {
				result.setSuccess(true);
				result.setCode("99");
				result.setMessage(e.getMessage());
			}
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			params.add(new Param("mac", mac));
			params.add(new Param("pid", pid));
			params.add(new Param("ip", ip));
			params.add(new Param("memid", memId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
