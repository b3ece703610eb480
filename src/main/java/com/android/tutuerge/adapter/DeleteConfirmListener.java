/*
 * Confirm action of the delete-confirmation dialog: it deletes the selected items through the
 * adapter, then dismisses the dialog the adapter stored.
 */
package com.android.tutuerge.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CollectListAdapter adapter;

	DeleteConfirmListener(CollectListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.deleteSelected();
		adapter.dialog.dismiss();
	}
}
