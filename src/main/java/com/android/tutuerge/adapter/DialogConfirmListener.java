/*
 * Confirm button of the delete dialog: it has the adapter delete the selected items first, then
 * closes deleteDialog.
 */
package com.android.tutuerge.adapter;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final DownloadMediaListAdapter outer;

    DialogConfirmListener(DownloadMediaListAdapter outer) {
	this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
	outer.deleteSelected();
	outer.deleteDialog.dismiss();
    }
}
