/*
 * Dialog dismiss listener whose callback takes no action, so nothing happens when the dialog
 * closes.
 */
package com.android.tutuerge;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity mainActivity;

	EmptyDismissListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
