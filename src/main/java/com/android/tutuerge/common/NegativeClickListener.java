/*
 * Forwards a negative button tap to the builder's negativeListener, read at click time. build
 * attaches this only when that listener is non-null.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener   implements View.OnClickListener{
	final DialogBuilder builder;
	private final CustomDialog dialog;
	NegativeClickListener(DialogBuilder builder,CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view){
		this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
