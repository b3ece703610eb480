/*
 * Sends one delete report off the main thread and passes the request's ApiResult, or null if
 * anything threw, to the listener on the main thread. execute takes four Strings in order: name,
 * clickType, videoId, mac. setListener has to be called before execute.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.DeleteReportRequest;

public class DeleteReportTask extends AsyncTask<String, Void, ApiResult> {
    private Context context;

    private String name;

    private String clickType;

    private String videoId;

    private String mac;

    private ResultCallback listener;

    public DeleteReportTask(final Context context) {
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
     * Fewer than four params throw inside the try and become a null result, as does any exception
     * from the request. The fields only carry the values into DeleteReportRequest.
     */
    protected ApiResult doRequest(String... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
            name = params[0];
            clickType = params[1];
            videoId = params[2];
            mac = params[3];
            DeleteReportRequest request = new DeleteReportRequest(context, name, clickType, videoId, mac);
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
