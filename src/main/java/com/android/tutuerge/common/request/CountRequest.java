/*
 * Reports a click count for a video and user to the server under code 1016. buildRequest turns the
 * four ints into request params, and parseResponse returns the base result unchanged.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

public class CountRequest extends ApiRequest {
	
	private int videoId;
	private int clickType;
	private int clickCount;
	private int userId;

	
	public CountRequest(Context context, int videoId, int clickType, int clickCount,int userId) {
		super(context, "1016");
		this.videoId = videoId;
		this.clickType = clickType;
		this.clickCount = clickCount;
		this.userId = userId;

	}
	
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			params.add(new Param("videoid", videoId));
			// Keys are sent exactly as written, including cilcktype, so renaming one changes what
			// the server receives.
			params.add(new Param("cilcktype", clickType));
			params.add(new Param("clickcount", clickCount));
			params.add(new Param("userid", userId));

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
