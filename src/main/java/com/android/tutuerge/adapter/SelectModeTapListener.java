/*
 * While the adapter is in edit mode, a click flips selection of the captured position; outside
 * edit mode nothing happens.
 */
package com.android.tutuerge.adapter;

import android.view.View;

class SelectModeTapListener implements View.OnClickListener {
	final DownloadMediaListAdapter outer;

	SelectModeTapListener(DownloadMediaListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View view) {
		if (outer.editMode) {
			outer.toggleSelect(position);
		}
	}

	private final int position;
}
