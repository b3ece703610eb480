/*
 * Runs one count request off the main thread and hands its ApiResult to a ResultCallback on the
 * main thread. Call setListener before execute, because deliverResult calls the listener with no
 * null check. Any exception thrown while building or running the request is turned into a null
 * result.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.CountRequest;

public class CountTask extends AsyncTask<Integer, Void, ApiResult> {
    private Context context;

    private ResultCallback listener;

    private int clickType;

    private int videoId;

    private int clickCount;

    private int userId;

    public CountTask(final Context context) {
        this.context = context;
    }

    @Override
    protected ApiResult doInBackground(Integer... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        deliverResult(result);
    }

    /**
     * Expects four integers in this order: video id, click type, click count, user id. With fewer
     * than four, the index throws inside the try and the task delivers null.
     */
    protected ApiResult doRequest(Integer... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            videoId = params[0];
            clickType = params[1];
            clickCount = params[2];
            userId = params[3];
            CountRequest request = new CountRequest(context, videoId, clickType, clickCount, userId);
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
