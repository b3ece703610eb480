package com.android.tutuerge.activity;

import com.android.tutuerge.player.XListViewListener;

class DownLoadPlaybackListener implements XListViewListener {
    final DownLoadListActivity activity;

    DownLoadPlaybackListener(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.loadDownloads();
        activity.adapter.notifyDataSetInvalidated();
        activity.onRefreshComplete();
    }

    public void onLoadMore() {
    }
}
