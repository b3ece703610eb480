/*
 * Sends a validation request for one user id through ValidateRequest on a background thread and
 * passes the ApiResult to a ResultCallback on the main thread. The id is the first param passed to
 * execute. A missing param throws inside the try and, like any other request failure, is delivered
 * as null. Call setListener before execute.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ValidateRequest;

public class ValidateTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String userId;

    private ResultCallback listener;

    public ValidateTask(final Context context) {
        this.context = context;
    }

    @Override
    protected ApiResult doInBackground(String... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        deliverResult(result);
    }

    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            userId = params[0];
            ValidateRequest request = new ValidateRequest(context, userId);
            result = request.execute();
            if (!result.isSuccess()) {
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    protected void deliverResult(ApiResult result) {
        listener.onResult(result);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
