/*
 * Forwards a confirm button tap to the builder's confirmListener, read at click time. build
 * attaches this only when that listener is non-null.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

class ExitConfirmListener   implements View.OnClickListener{
	final ExitDialogBuilder builder;
	private final ExitDialog dialog;

	ExitConfirmListener(ExitDialogBuilder builder, ExitDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view){
		this.builder.confirmListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
