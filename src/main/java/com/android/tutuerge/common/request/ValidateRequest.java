/*
 * Sends one user id to the server under code 1038 and returns the base parse result as is, reading
 * nothing more from the reply.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

public class ValidateRequest extends ApiRequest {
	
	private String userId;
	
	public ValidateRequest(Context context, String userId) {
		super(context, "1038");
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
			// A null userId is still added as a param; nothing here checks it.
			params.add(new Param("userid", userId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
