/*
 * Sends one feedback message off the main thread and passes the request's ApiResult, or null if
 * anything threw, to the listener on the main thread. execute takes five Strings in order: userId,
 * title, content, email, tel. setListener has to be called before execute.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.FeedbackRequest;

public class FeedbackTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String userId;

    private String title;

    private String content;

    private String email;

    private String tel;

    private ResultCallback listener;

    public FeedbackTask(final Context context) {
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
     * Fewer than five params throw inside the try and become a null result. The values are passed
     * on as given, with no format check here; NetworkUtil.isEmail and isPhoneNumber can be used
     * before execute.
     */
    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            userId = params[0];
            title = params[1];
            content = params[2];
            email = params[3];
            tel = params[4];
            FeedbackRequest request = new FeedbackRequest(context, userId, title, content, email,
                    tel);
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
