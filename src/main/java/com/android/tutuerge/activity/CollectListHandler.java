/*
 * Handles messages posted to the collect list screen; message code 1 switches it to its empty view
 * and leaves edit mode.
 */
package com.android.tutuerge.activity;

import android.os.Handler;
import android.os.Message;

import com.android.tutuerge.R;

class CollectListHandler extends Handler {
    final CollectListActivity activity;

    CollectListHandler(CollectListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // A null message and any code other than 1 are ignored; code 1 also restores the normal
        // delete icon on the right button.
        if (message != null) switch (message.what) {
            case 1: 
                activity.showEmpty();
                activity.editMode = false;
                activity.rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);
                break;
        }
    }
}
