/*
 * Outside edit mode, a click calls toggleDownload for the position captured at construction; in
 * edit mode the click is ignored.
 */
package com.android.tutuerge.adapter;

import android.view.View;

class NormalModeClickListener implements View.OnClickListener {
	final DownloadMediaListAdapter outer;

	NormalModeClickListener(DownloadMediaListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View view) {
		if (!outer.editMode) {
			outer.toggleDownload(position);
		}
	}

	private final int position;
}
