/*
 * Sends request "1039". buildRequest adds the stored values as the name, typecode, content and
 * userid params, then lets the base class build the request, and parseResponse adds nothing to the
 * base result.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

/**
 * Request "1039" with name, type code, content and user id, all passed through as strings.
 */
public class ErrorLogRequest extends ApiRequest {
	
	private String name;
	private String typeCode;
	private String content;
	private String userId;

	
	public ErrorLogRequest(Context context, String name, String typecode, String content,String userId) {
		super(context, "1039");
		this.name = name;
		this.typeCode = typecode;
		this.content = content;
		this.userId = userId;
	}
	
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		// Nothing is read from the reply here, so callers see only what the base class parsed.
		if (result.isSuccess()) {
		
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			// The params are added in this order, and the base call comes after all four.
			params.add(new Param("name", name));
			params.add(new Param("typecode", typeCode));
			params.add(new Param("content", content));
			params.add(new Param("userid", userId));
		} catch (Exception e) {
			// An exception stops the remaining adds but is only printed, so the base build still
			// runs with a partial param list.
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
