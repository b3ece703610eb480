/*
 * Loads the launch configuration off the main thread. The callback receives the ApiResult and
 * reads the ShareContent through getResult on this task. The Integer arguments of execute are
 * never read. versionInfo is written in doInBackground and read after onPostExecute, which
 * AsyncTask orders after the background work.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.ShareContent;
import com.android.tutuerge.common.request.LaunchConfigRequest;

/**
 * Runs an LaunchConfigRequest off the main thread and hands its ApiResult to the listener on the main
 * thread.
 */
public class LaunchConfigTask extends AsyncTask<Integer, Integer, ApiResult> {
	private Context context;
	private ResultCallback listener;
	private ShareContent versionInfo;

	public LaunchConfigTask(Context context) {
		this.context = context;
		this.versionInfo = null;
	}

	/**
	 * Null until doInBackground sets it; it stays null when the request threw first.
	 */
	public ShareContent getResult() {
		return versionInfo;
	}

	@Override
	protected ApiResult doInBackground(Integer... params) {
		ApiResult result = null;
		try {
			// This placeholder is replaced by execute's return value, so the listener never sees
			// it.
			result = new ApiResult();
			LaunchConfigRequest request = new LaunchConfigRequest(context);
			result = request.execute();
			if (!result.isSuccess()) {
				this.versionInfo = request.getVersionInfo();
			}

		} catch (Exception e) {
			// Any exception from the request reaches the listener as a null result.
			result = null;
		}

		return result;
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
