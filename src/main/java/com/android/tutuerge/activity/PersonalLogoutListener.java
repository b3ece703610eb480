/*
 * Receives the result of a logout request made from the personal screen.
 */
package com.android.tutuerge.activity;

import android.widget.Toast;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

class PersonalLogoutListener implements ResultCallback {
    final PersonalActivity activity;

    PersonalLogoutListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public void onResult(ApiResult result) {
        // The toast is shown only when the result does not report success; a successful result
        // shows nothing.
        if (!result.isSuccess())
            Toast.makeText(activity, "\u6210\u529f\u9000\u51fa\u767b\u5f55", Toast.LENGTH_SHORT).show();
    }
}
