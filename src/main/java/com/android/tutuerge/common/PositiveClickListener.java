/*
 * Forwards a positive button tap to the builder's positiveListener, read at click time. build
 * attaches this only when that listener is non-null.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final CustomDialog dialog;

	PositiveClickListener(DialogBuilder builder,CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view){
		this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
