/*
 * Cancel button of the adapter's delete dialog: it calls clearSelection(false) on the adapter and
 * then closes deleteDialog.
 */
package com.android.tutuerge.adapter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final DownloadMediaListAdapter outer;

    DialogCancelListener(DownloadMediaListAdapter outer) {
	this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
	outer.clearSelection(false);
	outer.deleteDialog.dismiss();
    }
}
