/*
 * Handles messages posted to the download list screen; code 1 shows its empty view and resets the
 * editing controls.
 */
package com.android.tutuerge.activity;

import android.os.Handler;
import android.os.Message;

import com.android.tutuerge.R;

class DownLoadListHandler extends Handler {
    final DownLoadListActivity activity;

    DownLoadListHandler(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // Null messages and codes other than 1 do nothing; code 1 turns off edit mode, sets right
        // mode to false and restores the normal delete icon.
        if (message != null) switch (message.what) {
            default:
                break;

            case 1: 
                activity.showEmptyView();
                activity.editMode = false;
                activity.setRightMode(Boolean.valueOf(false));
                activity.rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);
                break;
        }
    }
}
