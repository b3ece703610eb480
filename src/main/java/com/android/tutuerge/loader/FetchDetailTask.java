package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.MemberRegisterRequest;

public class FetchDetailTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;
    private MembersModel detail;
    private String sku;
    private String goodsId;
    private String token;
    private String userId = "";
    private String shopKey = "";
    private int pageSize = 0;

    private ResultCallback listener;

    public FetchDetailTask(final Context context, String userId, String shopKey,
            int pageSize) {
        this.context = context;
        this.userId = userId;
        this.shopKey = shopKey;
        this.pageSize = pageSize;
        detail = null;
    }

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

    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            goodsId = params[0];
            sku = params[1];
            token = params[2];
            MemberRegisterRequest request = new MemberRegisterRequest(context, goodsId,
                    sku, token, userId, shopKey, pageSize);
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
