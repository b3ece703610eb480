/*
 * Receives a task's ApiResult on the main thread. A null result means the request threw.
 */
package com.android.tutuerge.loader;

import com.android.tutuerge.common.ApiResult;

public interface ResultCallback {
    public void onResult(ApiResult result);
}
