/*
 * Sends a rebind request for a phone number and new password on a background thread, then passes
 * the ApiResult to a ResultCallback on the main thread. Both values come from the constructor, so
 * the params passed to execute are ignored and each task serves one request. Set the listener
 * before execute, since deliverResult calls it directly. Any exception from the request is
 * delivered as null.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.RebindRequest;

public class RebindTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String phone;

    private String newPassword;

    private ResultCallback listener;

    public RebindTask(final Context context, String phone, String newPassword) {
        this.context = context;
        this.phone = phone;
        this.newPassword = newPassword;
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
            RebindRequest request = new RebindRequest(context, phone, newPassword);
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
