/*
 * Tap handler bound to one adapter position. Taps for which NetworkUtil.isFastClick returns true
 * are ignored. Outside edit mode the tap opens the player at that position; in edit mode it
 * switches that item's selection.
 */
package com.android.tutuerge.adapter;

import android.view.View;

import com.android.tutuerge.common.util.NetworkUtil;

class GuardedItemTapListener implements View.OnClickListener {
	final DownloadMediaListAdapter outer;

	GuardedItemTapListener(DownloadMediaListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View view) {
		if (!NetworkUtil.isFastClick()) {
			if (!outer.editMode) {
				outer.openPlayer(position);
			} else {
				// 切换当前条目的选中状态
				outer.toggleSelect(position);
			}
		}
	}

	private final int position;
}
