/*
 * Registers a member off the main thread. The three execute Strings give loginName, loginPassword
 * and mobileNo in that order, while thirdPartyName, nickname and registerType come from the
 * constructor. The listener gets the ApiResult, or null on any exception, and reads the new
 * MembersModel through getDetail. setListener has to be called before execute.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.MemberRegisterRequest;

public class MemberRegisterTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;
    private MembersModel detail;
    private String loginPassword;
    private String loginName;
    private String mobileNo;
    /**
     * The "" and 0 defaults are always overwritten by the constructor, even with null, so they
     * never reach the request.
     */
    private String thirdPartyName = "";
    private String nickname = "";
    private int registerType = 0;

    private ResultCallback listener;

    public MemberRegisterTask(final Context context, String thirdPartyName, String nickname,
            int registerType) {
        this.context = context;
        this.thirdPartyName = thirdPartyName;
        this.nickname = nickname;
        this.registerType = registerType;
        detail = null;
    }

    /**
     * Null until the request has run and set it.
     */
    public MembersModel getDetail() {
        return detail;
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
     * Fewer than three params throw inside the try and come back as a null result.
     */
    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            loginName = params[0];
            loginPassword = params[1];
            mobileNo = params[2];
            MemberRegisterRequest request = new MemberRegisterRequest(context, loginName,
                    loginPassword, mobileNo, thirdPartyName, nickname, registerType);
            result = request.execute();
            if (!result.isSuccess()) {
                detail = request.getUserInfo();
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
