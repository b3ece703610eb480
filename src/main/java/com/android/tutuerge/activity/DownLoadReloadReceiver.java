/*
 * Broadcast receiver that ignores the intent's contents: it reloads the activity's downloads and
 * then calls exitEditMode.
 */
package com.android.tutuerge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownLoadReloadReceiver extends BroadcastReceiver {
    final DownLoadListActivity activity;

    DownLoadReloadReceiver(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.loadDownloads();
        activity.exitEditMode();
    }
}
