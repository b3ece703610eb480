/*
 * Click listener that forwards every click to DownLoadListActivity.sendPageBreak, whichever view
 * was clicked.
 */
package com.android.tutuerge.activity;

import android.view.View;

class DownLoadEmptyClickListener implements View.OnClickListener {
    final DownLoadListActivity activity;

    DownLoadEmptyClickListener(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendPageBreak();
    }
}
