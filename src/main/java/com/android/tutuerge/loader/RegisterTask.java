package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.RegisterRequest;

public class RegisterTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String account;

    private String password;

    private String code;

    private ResultCallback listener;

    public RegisterTask(final Context context) {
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
            account = params[0];
            password = params[1];
            code = params[2];
            RegisterRequest request = new RegisterRequest(context, account, code, password);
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
