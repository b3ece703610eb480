package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ThirdPartyAccountRequest;

public class SendCodeTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String mobile = "";

    private int type = 0;

    private String code = "";

    private ResultCallback listener;

    public SendCodeTask(final Context context, String mobile, int type, String code) {
        this.context = context;
        this.mobile = mobile;
        this.type = type;
        this.code = code;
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
            ThirdPartyAccountRequest request = new ThirdPartyAccountRequest(context, mobile, type, code);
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
