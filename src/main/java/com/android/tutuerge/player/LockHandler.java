/*
 * Handler tied to ZdLockActivity, with no message handling of its own.
 */
package com.android.tutuerge.player;

import android.os.Handler;

class LockHandler extends Handler {
    final ZdLockActivity activity;

    LockHandler(ZdLockActivity activity) {
        this.activity = activity;
    }
}
