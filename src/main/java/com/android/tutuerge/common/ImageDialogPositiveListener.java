/*
 * Turns a plain View click into the DialogInterface-style positive callback held by the builder,
 * so code written for DialogInterface listeners also works with the image dialog's own button
 * views.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a button click to the builder's positive listener with BUTTON_POSITIVE. The listener is
 * read from the builder at click time, so a later setPositiveButton call changes what an already
 * built dialog calls.
 */
class ImageDialogPositiveListener implements View.OnClickListener {
	private final BaseDialog dialog;
	/**
	 * Package-visible, unlike dialog; the listener is reached through it on each click and is
	 * never stored here.
	 */
	final ImageDialogBuilder builder;

	ImageDialogPositiveListener(ImageDialogBuilder builder, BaseDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
