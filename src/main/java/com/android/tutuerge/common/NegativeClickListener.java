package com.android.tutuerge.common;

import android.view.View;

class NegativeClickListener   implements View.OnClickListener{
	final DialogBuilder builder;
	private final CustomDialog dialog;
	NegativeClickListener(DialogBuilder paramDialogBuilder,CustomDialog paramDialog){
		this.builder = paramDialogBuilder;
		this.dialog = paramDialog;
	}

	/**
	 * Sends −2, so one shared listener can tell this button from the positive one.
	 */
	public void onClick(View paramView){
		this.builder.negativeListener.onClick(this.dialog, -2);
	}
}
