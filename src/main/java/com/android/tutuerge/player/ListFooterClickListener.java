/*
 * Clicking the list footer starts loading more items through XListView.startLoadMore.
 */
package com.android.tutuerge.player;

import android.view.View;

class ListFooterClickListener implements View.OnClickListener {
    final XListView listView;

    ListFooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View source) {
        listView.startLoadMore();
    }
}
