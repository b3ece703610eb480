/*
 * Turns a plain View click into the DialogInterface-style negative callback held by the builder,
 * passing along the dialog the button belongs to.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a button click to the builder's negative listener with BUTTON_NEGATIVE. The listener is
 * read at click time, so later builder changes reach dialogs already built.
 */
class ImageDialogNegativeListener implements View.OnClickListener {
	private final BaseDialog dialog;
	/**
	 * Unlike dialog, this is package-visible, and onClick reads the listener through it on every
	 * click instead of keeping its own copy.
	 */
	final ImageDialogBuilder builder;

	ImageDialogNegativeListener(ImageDialogBuilder builder, BaseDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
