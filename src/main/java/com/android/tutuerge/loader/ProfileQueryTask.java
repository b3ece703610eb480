/*
 * Queries pay profile data for one user in the background with ProfileRequest and hands the
 * ApiResult to a ResultCallback on the main thread. The user name, token, shop id and region are
 * fixed at construction, and the String params passed to execute are ignored. The PayInfo returned
 * by getProfile starts as an empty instance and is replaced by the request's PayInfo only in the
 * branch after execute. setListener must be called first, and exceptions are delivered as a null
 * result.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.PayInfo;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ProfileRequest;

public class ProfileQueryTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;
    private PayInfo profile;
    private String token = "";
    private String shopId = "";
    private String region = "";
    private String userName = "";

    private ResultCallback listener;

    public ProfileQueryTask(final Context context, String userName, String token, String shopId,
            String region) {
        this.context = context;
        profile = new PayInfo();
        this.userName = userName;
        this.token = token;
        this.shopId = shopId;
        this.region = region;
    }

    /**
     * Returns a non-null PayInfo before the task runs, because the constructor creates an empty
     * one.
     */
    public PayInfo getProfile() {
        return profile;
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
            ProfileRequest request = new ProfileRequest(context, userName, token, shopId, region);
            result = request.execute();
            if (!result.isSuccess()) {
                profile = request.getPayInfo();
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
