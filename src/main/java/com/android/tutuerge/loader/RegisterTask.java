/*
 * Registers a device through RegisterRequest on a background thread and passes the ApiResult to a
 * ResultCallback on the main thread. setListener must be called before execute. Any exception,
 * including one from passing too few params, is delivered as null.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.RegisterRequest;

public class RegisterTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String mac;

    private String mobileCategory;

    private String source;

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

    /**
     * Params are read as mac, mobile category and source. RegisterRequest takes them as mac,
     * source and mobile category, so the order in the constructor call below is what maps each
     * value.
     */
    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            mac = params[0];
            mobileCategory = params[1];
            source = params[2];
            RegisterRequest request = new RegisterRequest(context, mac, source, mobileCategory);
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
