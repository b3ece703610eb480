package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.FeedbackRequest;

public class CreateTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String title;

    private String content;

    private String tag;

    private String images;

    private String category;

    private ResultCallback listener;

    public CreateTask(final Context context) {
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
            title = params[0];
            content = params[1];
            tag = params[2];
            images = params[3];
            category = params[4];
            FeedbackRequest request = new FeedbackRequest(context, title, content, tag, images,
                    category);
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
