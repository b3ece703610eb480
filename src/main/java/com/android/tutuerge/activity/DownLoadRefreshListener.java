/*
 * Pull-to-refresh listener for the downloads list. A refresh reloads the downloads, invalidates
 * the adapter and then calls onRefreshComplete, in that order.
 */
package com.android.tutuerge.activity;

import com.android.tutuerge.player.XListViewListener;

class DownLoadRefreshListener implements XListViewListener {
    final DownLoadListActivity activity;

    DownLoadRefreshListener(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.loadDownloads();
        activity.adapter.notifyDataSetInvalidated();
        activity.onRefreshComplete();
    }

    /**
     * Empty, so a load-more request never fetches anything.
     */
    public void onLoadMore() {
    }
}
