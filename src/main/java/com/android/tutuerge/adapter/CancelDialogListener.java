/*
 * Cancel action of the delete-confirmation dialog: it leaves edit mode, which clears every
 * selection, then dismisses the dialog the adapter stored.
 */
package com.android.tutuerge.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final CollectListAdapter adapter;
	
	CancelDialogListener(CollectListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.applyEditMode(false);
		adapter.dialog.dismiss();
	}
}
