/*
 * Row listener for DownloadMediaListAdapter that holds a fixed position and calls toggleDownload
 * for it. It checks the adapter's editMode each time it is clicked, not when it is built, so the
 * same listener follows later mode changes.
 */
package com.android.tutuerge.adapter;

import android.view.View;

/**
 * Starts or pauses a download for its row, but only outside edit mode.
 */
class DownloadToggleListener implements View.OnClickListener {
    final DownloadMediaListAdapter outer;

    /**
     * position is fixed here, so the listener must be rebuilt whenever the row is rebound.
     */
    DownloadToggleListener(DownloadMediaListAdapter outer, int position) {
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
