/*
 * Sends feedback. The constructor stores five caller strings, and buildRequest adds them as params
 * before the base build, which has to run last so the params are already in place.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

/**
 * Sends request "1013" with user id, title, content, email and phone. The reply adds nothing
 * beyond the base result.
 */
public class FeedbackRequest extends ApiRequest {
	
	private String userId;
	private String title;
	private String content;
	private String email;
	private String tel;
	
	/**
	 * No argument is checked here, and each string is kept as given until buildRequest reads it.
	 */
	public FeedbackRequest(Context context, String userId, String title, String content, String email, String tel) {
		super(context, "1013");
		this.userId = userId;
		this.title = title;
		this.content = content;
		this.email = email;
		this.tel = tel;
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
			// A null argument is added as a null value. Nothing here checks it.
			params.add(new Param("userid", userId));
			params.add(new Param("title", title));
			params.add(new Param("content", content));
			params.add(new Param("email", email));
			params.add(new Param("tel", tel));
		} catch (Exception e) {
			// Only printed. The base build still runs with the params added so far.
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
