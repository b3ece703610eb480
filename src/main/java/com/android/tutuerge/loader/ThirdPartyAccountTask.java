/*
 * Sends one third-party account request off the main thread, using only the values given to the
 * constructor; the execute arguments are never read. Only the ApiResult, or null after any
 * exception, reaches the listener, and there is no getter for other data. setListener has to be
 * called before execute.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ThirdPartyAccountRequest;

public class ThirdPartyAccountTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String thirdPartyName = "";

    private int registerType = 0;

    private String nickname = "";

    private ResultCallback listener;

    /**
     * Argument order is thirdPartyName, registerType, nickname, unlike MemberRegisterTask, which
     * takes nickname before registerType. Because the types differ, swapping the two at a call
     * site does not compile.
     */
    public ThirdPartyAccountTask(final Context context, String thirdPartyName, int registerType, String nickname) {
        this.context = context;
        this.thirdPartyName = thirdPartyName;
        this.registerType = registerType;
        this.nickname = nickname;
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
            ThirdPartyAccountRequest request = new ThirdPartyAccountRequest(context, thirdPartyName, registerType, nickname);
            // Any exception from building or running the request gives null.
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
