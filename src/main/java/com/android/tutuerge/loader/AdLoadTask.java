/*
 * Runs an AdRequest on AsyncTask's background thread and hands the ApiResult to a ResultCallback
 * on the UI thread through onPostExecute and deliverResult. Any ad the request produced is kept in
 * a field and read afterwards through getAd.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.AdRequest;
import com.android.tutuerge.entity.SingleAD;

/**
 * Loads one ad. execute needs two Integers in order: pageId, then categoryType.
 */
public class AdLoadTask extends AsyncTask<Integer, Integer, ApiResult> {
	private Context context;
	private ResultCallback listener;
	private SingleAD ad;
	private int pageId;
	private int categoryType;

	public AdLoadTask(Context context) {
		this.context = context;
	}

	@Override
	protected ApiResult doInBackground(Integer... params) {
		ApiResult result = null;
		try {
			result = new ApiResult();
			this.pageId = params[0];
			this.categoryType = params[1];
			AdRequest request = new AdRequest(context, this.pageId, this.categoryType);
			result = request.execute();
			if (!result.isSuccess()) {
				this.ad = request.getSingleAd();
			}

		} catch (Exception e) {
			// Any exception, including one from too few params, becomes a null result, so the
			// listener must accept null.
			result = null;
		}

		return result;
	}

	/**
	 * Stays null if the request threw or no ad was stored.
	 */
	public SingleAD getAd() {
		return this.ad;
	}

	/**
	 * setListener must be called before the task finishes, because the listener is called without
	 * a null check.
	 */
	protected void deliverResult(ApiResult result) {
		this.listener.onResult(result);
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		deliverResult(result);
	}
}
