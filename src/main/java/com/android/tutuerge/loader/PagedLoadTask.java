/*
 * Fetches one page of VideoInfo items through a FeedRequest on AsyncTask's background thread, then
 * hands the ApiResult to a ResultCallback on the UI thread. The page's items and the total count
 * reported by the request are kept in fields. Read them through getItems and getTotalCount once
 * the callback fires.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.FeedRequest;
import com.android.tutuerge.model.VideoInfo;

import java.util.ArrayList;

/**
 * Fetches one page of a feed. execute needs five Integers in order: classKey, mediaType, pageSize,
 * pageNo, type.
 */
public class PagedLoadTask extends AsyncTask<Integer, Integer, ApiResult> {
	private int totalCount;
	private ArrayList<VideoInfo> items;
	private Context context;
	private ResultCallback listener;
	private int classKey;
	private int mediaType;
	private int pageSize;
	private int pageNo;
	private int type;

	public PagedLoadTask(Context context) {
		this.context = context;
		this.items = null;
	}

	@Override
	protected ApiResult doInBackground(Integer... params) {
		ApiResult result = null;
		try {
			result = new ApiResult();
			// Fewer than five params throws here, and the catch turns that into a null result.
			this.classKey = params[0];
			this.mediaType = params[1];
			this.pageSize = params[2];
			this.pageNo = params[3];
			this.type = params[4];
			FeedRequest request = new FeedRequest(this.context, this.classKey,
					this.mediaType, this.pageSize, this.pageNo, this.type);
			result = request.execute();
			if (!result.isSuccess()) {
				this.items = request.getClasses();
				this.totalCount = request.getSumCount();
			}

		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	public ArrayList<VideoInfo> getItems() {
		return this.items;
	}

	/**
	 * setListener must come before the task finishes, because the listener is called without a
	 * null check.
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

	/**
	 * Stays 0 if the request threw or no count was stored.
	 */
	public int getTotalCount() {
		return totalCount;
	}
}
