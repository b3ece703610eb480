package com.android.tutuerge.common.util;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

/**
 * Listener for launchTypeTwo. It checks the result but never acts on it.
 */
class QuietResultCallbackTwo implements ResultCallback{

  @Override
  public void onResult(ApiResult result) {
    // the result is not acted upon
    if (result.isSuccess()) {
    }
  }
}
