/*
 * Builds request "1042" from four caller strings. buildRequest adds them as the mac, clicktype,
 * name and videoid params, then runs the base build, and the reply comes back exactly as the base
 * class parsed it.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

/**
 * Request "1042". Every value, clickType and videoId included, is sent as a string.
 */
public class DeleteReportRequest extends ApiRequest {
	
	private String name;
	private String clickType;
	private String videoId;
	private String mac;

	
	public DeleteReportRequest(Context context, String name, String clickType, String videoId,String mac) {
		super(context, "1042");
		this.name = name;
		this.clickType = clickType;
		this.videoId = videoId;
		this.mac = mac;
	}
	
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		// The success branch is empty, so the base result is returned unchanged in every case.
		if (result.isSuccess()) {
		
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			// The add order, mac first, differs from the constructor order, where name comes
			// first.
			params.add(new Param("mac", mac));
			params.add(new Param("clicktype", clickType));
			params.add(new Param("name", name));
			params.add(new Param("videoid", videoId));

		} catch (Exception e) {
			// A failed add is only printed. super.buildRequest() below still runs with whatever
			// params were added before it.
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
