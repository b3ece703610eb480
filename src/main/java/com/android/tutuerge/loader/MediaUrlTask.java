/*
 * Resolves the media addresses of one video off the main thread. The video id comes from the
 * constructor and the execute arguments are ignored. The listener gets the ApiResult, or null on
 * any exception, and reads the VideoInfo through getResult.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.MediaUrlRequest;

public class MediaUrlTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;
    private VideoInfo videoInfo;
    private String videoId;

    private ResultCallback listener;

    public MediaUrlTask(final Context context, String videoId) {
        this.context = context;
        this.videoId = videoId;
        videoInfo = null;
    }

    /**
     * Null until the request has run and set it; it stays null if the request threw.
     */
    public VideoInfo getResult() {
        return videoInfo;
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
            // The placeholder is replaced by execute's return value. Any exception, including one
            // from the request constructor, gives null.
            result = new ApiResult();
            MediaUrlRequest request = new MediaUrlRequest(context, videoId);
            result = request.execute();
            if (!result.isSuccess()) {
                videoInfo = request.getVideoInfo();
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
