package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.FeedRequest;
import com.android.tutuerge.model.VideoInfo;

import java.util.ArrayList;

/**
 * Fetches one page of a feed. execute needs five Integers in order: categoryId, page, pageSize,
 * sortOrder, flags.
 */
public class PagedLoadTask extends AsyncTask<Integer, Integer, ApiResult> {
	private int totalCount;
	private ArrayList<VideoInfo> items;
	private Context context;
	private ResultCallback listener;
	private int categoryId;
	private int page;
	private int pageSize;
	private int sortOrder;
	private int flags;

	public PagedLoadTask(Context context) {
		this.context = context;
		this.items = null;
	}

	@Override
	protected ApiResult doInBackground(Integer... params) {
		ApiResult result = null;
		try {
			result = new ApiResult();
			// Fewer than five params, or a null one that fails unboxing, throws here and is
			// reported as a null result.
			this.categoryId = params[0];
			this.page = params[1];
			this.pageSize = params[2];
			this.sortOrder = params[3];
			this.flags = params[4];
			FeedRequest request = new FeedRequest(this.context, this.categoryId,
					this.page, this.pageSize, this.sortOrder, this.flags);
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
		return (this.items);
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

	/**
	 * Zero until a request has set it.
	 */
	public int getTotalCount() {
		return totalCount;
	}
}
