package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.MediaUrlRequest;

public class CheckVersionTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;
    private VideoInfo versionInfo;
    private String channel;

    private ResultCallback listener;

    public CheckVersionTask(final Context context, String channel) {
        this.context = context;
        this.channel = channel;
        versionInfo = null;
    }

    public VideoInfo getResult() {
        return versionInfo;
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
            MediaUrlRequest request = new MediaUrlRequest(context, channel);
            result = request.execute();
            if (!result.isSuccess()) {
                versionInfo = request.getVideoInfo();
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
