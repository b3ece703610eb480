/*
 * Submits the OrderInfo given at construction through OrderRequest on a background thread and
 * delivers the ApiResult to a ResultCallback on the main thread. The parsed order detail is kept
 * in orderResult for getOrderResult to read after the callback. The String params passed to
 * execute are ignored. setListener must be called before execute, and any exception becomes a null
 * result.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.OrderModel;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.OrderRequest;
import com.android.tutuerge.entity.OrderInfo;

public class OrderTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;
    private OrderInfo order;
    private OrderModel orderResult;

    private ResultCallback listener;

    public OrderTask(final Context context, OrderInfo order) {
        this.context = context;
        this.order = order;
    }

    /**
     * Null until doRequest stores the request's order detail. Read it only from onResult or later.
     */
    public OrderModel getOrderResult() {
        return orderResult;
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
            OrderRequest request = new OrderRequest(context, order);
            result = request.execute();
            if (!result.isSuccess()) {
                orderResult = request.getOrderDetail();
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
