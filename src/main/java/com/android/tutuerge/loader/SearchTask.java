/*
 * Runs a SearchRequest for one keyword on AsyncTask's background thread and hands the ApiResult to
 * a ResultCallback on the UI thread. Any VideoInfo items the request stored are read afterwards
 * through getItems.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.SearchRequest;
import com.android.tutuerge.model.VideoInfo;

import java.util.ArrayList;

/**
 * execute takes the keyword as its first String. The mediaType sent is always 0.
 */
public class SearchTask extends AsyncTask<String, Integer, ApiResult> {
	private ArrayList<VideoInfo> items;
	private Context context;
	private ResultCallback listener;
	private String keyword;
	private int mediaType;

	public SearchTask(Context context) {
		this.context = context;
		this.items = null;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		ApiResult result = null;
		try {
			result = new ApiResult();
			// Only params[0] is used; an empty call throws here and ends as a null result.
			this.keyword = params[0];
			this.mediaType = 0;
			SearchRequest request = new SearchRequest(context, this.keyword,
					this.mediaType);
			result = request.execute();
			if (!result.isSuccess()) {
				this.items = request.getClasses();
			}

		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * Null if the request threw or no list was stored.
	 */
	public ArrayList<VideoInfo> getItems() {
		return this.items;
	}

	/**
	 * Requires setListener first; no null check guards this call.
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
