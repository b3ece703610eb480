/*
 * Asks the server for one ad by page id and category type, then reads the reply into a SingleAD
 * that callers get from getSingleAd once the response is parsed. buildRequest fills the shared
 * params list before the base build runs. parseResponse fills singleAd only when the base result
 * is not a success.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.google.gson.Gson;
import com.android.tutuerge.R;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.network.ApiRequest;

/**
 * 获取广告
 *
 */
public class AdRequest extends ApiRequest {
	
	private int pageId;
	private int categoryType;
	private SingleAD singleAd;
	
	public AdRequest(Context context, int pageId, int categoryType) {
		super(context, "1091");
		this.pageId = pageId;
		this.categoryType = categoryType;
	}
	
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		} else {
			try {
				Gson parser = new Gson();
				
				// If fromJson throws, singleAd keeps this empty object rather than staying null.
				singleAd = new SingleAD();
				singleAd = parser.fromJson(response, SingleAD.class);

			} catch (Exception e) {
				result.setSuccess(true);
				result.setCode("99");
				result.setMessage(e.getMessage());
			}
		}

		return result;
	}

    public SingleAD getSingleAd() {
		return singleAd;
	}

	@Override
	protected void buildRequest() {

		try {
			params.add(new Param("pageid", pageId));
			params.add(new Param("catetype", categoryType));
			// If this lookup throws, the version param is skipped, but the base build still runs
			// with the params added so far.
			params.add(new Param("advsource", NetworkUtil.getMetaData(context, "UMENG_CHANNEL")));
			params.add(new Param("ver", context.getResources().getString(R.string.version)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
