/*
 * Closes the collect list screen when the attached view is clicked, by finishing the activity it
 * was built with.
 */
package com.android.tutuerge.activity;

import android.view.View;

class CollectListBackClickListener implements View.OnClickListener {
    final CollectListActivity activity;

    CollectListBackClickListener(CollectListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
