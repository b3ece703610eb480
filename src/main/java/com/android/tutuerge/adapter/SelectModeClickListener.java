/*
 * Toggles selection of the item at the position captured at construction, only while the adapter
 * is in edit mode; otherwise clicks are ignored.
 */
package com.android.tutuerge.adapter;

import android.view.View;

class SelectModeClickListener implements View.OnClickListener {
    final DownloadMediaListAdapter outer;

    SelectModeClickListener(DownloadMediaListAdapter outer, int position) {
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
