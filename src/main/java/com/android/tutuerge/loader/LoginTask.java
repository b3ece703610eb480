package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.DeleteReportRequest;

public class LoginTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String area;

    private String city;

    private String street;

    private String zip;

    private ResultCallback listener;

    public LoginTask(final Context context) {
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
            area = params[0];
            city = params[1];
            street = params[2];
            zip = params[3];
            DeleteReportRequest request = new DeleteReportRequest(context, area, city, street, zip);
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
