/*
 * Forwards a cancel button tap to the builder's cancelListener, read at click time. build attaches
 * this only when that listener is non-null.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

class ExitCancelListener implements View.OnClickListener {
	final ExitDialogBuilder builder;
	private final ExitDialog dialog;

	ExitCancelListener(ExitDialogBuilder builder, ExitDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view){
		this.builder.cancelListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
