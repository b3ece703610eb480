/*
 * Registers a device with the server by sending its mac, source and mobile category as params.
 * parseResponse returns the base result without reading any reply fields.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

/**
 * 注册
 *
 */
public class RegisterRequest extends ApiRequest {
	
	private String mac;
	private String source;
	private String mobileCategory;
	
	public RegisterRequest(Context context,
			String mac, String source,
			String mobilecategory
			) {
		
		super(context, "1040");
		this.mac = mac;
		this.source = source;
		this.mobileCategory = mobilecategory;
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
			params.add(new Param("mac", mac));
			params.add(new Param("source", source));
			// The key sent is the lowercase mobilecategory, not the field name mobileCategory.
			params.add(new Param("mobilecategory", mobileCategory));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
