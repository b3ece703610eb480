/*
 * Handles slider messages for the lock screen: a slide message returns result 10 with mlockFlag 1
 * and closes the activity, and a button message shows the lock icon.
 */
package com.android.tutuerge.player;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class LockMessageHandler extends Handler {
    final ZdLockActivity activity;

    LockMessageHandler(ZdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null == msg) {
            return;
        }
        int what = msg.what;
        if (ZdLockActivity.MODE_SLIDE == what) {
            Intent intent = new Intent();
            intent.putExtra("mlockFlag", 1);
            activity.setResult(10, intent);//将mlockFlag返回给上一个ACTIVITY--onActivityResult
            activity.finish();
        } else if (ZdLockActivity.MODE_BUTTON == what) {
            // Setting iconShown lets LockHideRunnable hide the icon again on its next 2-second
            // pass.
            activity.iconShown = true;
            activity.lockedIcon.setVisibility(View.VISIBLE);
        }
    }
}
