/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package com.android.tutuerge;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	DismissDialogListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
