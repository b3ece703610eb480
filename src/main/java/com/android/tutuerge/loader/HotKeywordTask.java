/*
 * Fetches the hot keyword list off the main thread. The callback receives only the ApiResult and
 * reads the list through getItems, so it needs a reference to this task. The Integer arguments of
 * execute are never read. AsyncTask runs onPostExecute after doInBackground, so items is already
 * set when the callback reads it.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.HotKeywordRequest;
import com.android.tutuerge.model.SearchRecord;

import java.util.ArrayList;

/**
 * Runs a HotKeywordRequest off the main thread. The listener gets the ApiResult on the main thread, or
 * null if the request threw.
 */
public class HotKeywordTask extends AsyncTask<Integer, Integer, ApiResult> {
	private Context context;
	private ResultCallback listener;
	private ArrayList<SearchRecord> items;

	public HotKeywordTask(Context context) {
		this.context = context;
		this.items = null;
	}

	@Override
	protected ApiResult doInBackground(Integer... params) {
		ApiResult result = null;
		try {
			// This placeholder ApiResult is always replaced, either by what execute returns or by
			// null on an exception.
			result = new ApiResult();
			HotKeywordRequest request = new HotKeywordRequest(context);
			result = request.execute();
			if (!result.isSuccess()) {
				this.items = request.getTopList();
			}

		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * Null until doInBackground assigns it.
	 */
	public ArrayList<SearchRecord> getItems() {
		return this.items;
	}

	protected void deliverResult(ApiResult result) {
		// setListener must be called before execute, or this throws NullPointerException.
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
