/*
 * Signs a member in off the main thread. The listener gets the request's ApiResult or null, then
 * reads the MembersModel through getDetail on this task. The credentials are kept in fields only
 * to pass them to MemberLoginRequest, and the Integer progress type is never used.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.MemberLoginRequest;
import com.android.tutuerge.model.MembersModel;

/**
 * Loads a detail record. execute needs two Strings in order, loginName then loginPassword, which go to
 * MemberLoginRequest.
 */
public class MemberLoginTask extends AsyncTask<String, Integer, ApiResult> {
	private Context context;
	private ResultCallback listener;
	private String loginName;
	private String loginPassword;
	private MembersModel detail;

	public MemberLoginTask(Context context) {
		this.context = context;
		this.detail = null;
	}

	/**
	 * Null before the request finishes, and also when it threw before setting it.
	 */
	public MembersModel getDetail() {
		return this.detail;
	}

	@Override
	protected ApiResult doInBackground(String... params) {
		ApiResult result = null;
		try {
			// The placeholder is replaced by execute's return value, so only a real result or null
			// reaches the listener.
			result = new ApiResult();
			// Fewer than two params throws here and is reported as a null result.
			this.loginName = params[0];
			this.loginPassword = params[1];
			MemberLoginRequest request = new MemberLoginRequest(this.context, this.loginName,
					this.loginPassword);
			result = request.execute();
			if (!result.isSuccess()) {
				this.detail = request.getUserInfo();
			}

		} catch (Exception e) {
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
