/*
 * Uploads one error log entry off the main thread and passes the request's ApiResult, or null if
 * anything threw, to the listener on the main thread. execute takes four Strings in order: name,
 * typeCode, content, userId. setListener has to be called before execute.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ErrorLogRequest;

public class ErrorLogTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String name;

    private String typeCode;

    private String content;

    private String userId;

    private ResultCallback listener;

    public ErrorLogTask(final Context context) {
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

    /**
     * Fewer than four params throw inside the try and become a null result, as does any exception
     * from the request. The fields only carry the values into ErrorLogRequest.
     */
    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            name = params[0];
            typeCode = params[1];
            content = params[2];
            userId = params[3];
            ErrorLogRequest request = new ErrorLogRequest(context, name, typeCode, content, userId);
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
