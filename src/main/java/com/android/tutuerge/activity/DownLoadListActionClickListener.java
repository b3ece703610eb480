package com.android.tutuerge.activity;

import android.view.View;

class DownLoadListActionClickListener implements View.OnClickListener {
    final DownLoadListActivity activity;

    DownLoadListActionClickListener(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendPageBreak();
    }
}
