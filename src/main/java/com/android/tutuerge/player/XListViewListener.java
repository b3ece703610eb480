/*
 * Callbacks that an XListView user implements for refresh and load-more events.
 */
package com.android.tutuerge.player;

public interface XListViewListener {
    public void onRefresh();

    public void onLoadMore();
}
