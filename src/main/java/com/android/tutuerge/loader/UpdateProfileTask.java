package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ErrorLogRequest;

public class UpdateProfileTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String userId;

    private String nickName;

    private String avatar;

    private String gender;

    private ResultCallback listener;

    public UpdateProfileTask(final Context context) {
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
            nickName = params[1];
            avatar = params[2];
            gender = params[3];
            ErrorLogRequest request = new ErrorLogRequest(context, userId, nickName, avatar, gender);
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
