/*
 * Scroll listener that also receives onViewScrolled with the scrolled view.
 */
package com.android.tutuerge.player;

import android.view.View;
import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
	void onViewScrolled(View v);
}
