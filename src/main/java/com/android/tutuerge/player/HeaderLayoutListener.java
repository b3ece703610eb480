/*
 * Records the list header's height once after layout, then unregisters itself so later layouts
 * keep readyHeight.
 */
package com.android.tutuerge.player;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // The height is only known after layout, which is why this waits for the global layout
        // pass.
        listView.readyHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
