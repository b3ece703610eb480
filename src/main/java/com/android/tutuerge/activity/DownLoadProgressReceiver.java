/*
 * Broadcast receiver that reads a DownloadProgress from the intent's "MapModelKey" extra and
 * passes it to the activity's adapter for a progress update.
 */
package com.android.tutuerge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.tutuerge.model.DownloadProgress;

class DownLoadProgressReceiver extends BroadcastReceiver {
    final DownLoadListActivity activity;

    DownLoadProgressReceiver(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        DownloadProgress progress = (DownloadProgress)intent.getSerializableExtra("MapModelKey");
        // A broadcast without the extra is ignored. An extra of some other Serializable type fails
        // the cast above with ClassCastException.
        if (progress != null) {
            activity.adapter.updateProgress(progress);
        }
    }
}
