/*
 * Fetches the ad item list in the background through ListRequest and passes the ApiResult to a
 * ResultCallback on the main thread. The items are kept in results, for getResults to read once
 * the callback has fired. setListener must be called before execute, and any exception is
 * delivered as a null result.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.ListRequest;

import java.util.ArrayList;

public class ListTask extends AsyncTask<Integer, Void, ApiResult> {
    private Context context;

    private ArrayList<AdItem> results;

    private ResultCallback listener;



    /**
     * Holds null until doRequest stores the request's subjects in the branch after execute. Read
     * it only from onResult or later.
     */
    public ArrayList<AdItem> getResults() {
        return results;
    }

    public ListTask(final Context context) {
        this.context = context;
        results = null;
    }

    @Override
    protected ApiResult doInBackground(Integer... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        deliverResult(result);
    }

    /**
     * The Integer params are never read. ListRequest is built from the context alone.
     */
    protected ApiResult doRequest(Integer... params) {
        ApiResult result = null;
        try {
            result = new ApiResult();
         
            ListRequest request = new ListRequest(context);
            result = request.execute();
            if (!result.isSuccess()) {
                results = request.getSubjects();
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
