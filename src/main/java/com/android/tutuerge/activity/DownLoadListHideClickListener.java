/*
 * Hides the download list screen's ad layout when clicked; GONE also frees the space it took in
 * the layout.
 */
package com.android.tutuerge.activity;

import android.view.View;

class DownLoadListHideClickListener implements View.OnClickListener {
    final DownLoadListActivity activity;

    DownLoadListHideClickListener(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.adLayout.setVisibility(View.GONE);
    }
}
