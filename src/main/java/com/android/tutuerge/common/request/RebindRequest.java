/*
 * Sends the no and qid strings to the server under code 1104, and parseResponse passes the base
 * result through untouched.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

public class RebindRequest extends ApiRequest {
	
	private String no;
	private String qid;
	
	public RebindRequest(Context context,
			String no, String qid
			) {
		
		super(context, "1104");
		this.no = no;
		this.qid = qid;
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
			params.add(new Param("no", no));
			params.add(new Param("qid", qid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If adding a param throws, the remaining ones are skipped, yet the base build still runs.
		super.buildRequest();
	}
	
}
