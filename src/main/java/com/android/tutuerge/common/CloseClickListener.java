/*
 * Handles taps on the close image. If the builder holds a positive listener, read at click time,
 * it calls that listener with BUTTON_POSITIVE and leaves dismissal to it. Otherwise it dismisses
 * the dialog.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.view.View;

class CloseClickListener  implements View.OnClickListener {
	final DialogBuilder builder;
	private final CustomDialog dialog;

	CloseClickListener(DialogBuilder builder,CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if(this.builder.positiveListener!=null){
			this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
		}else{
			this.dialog.dismiss();
		}
	}
}
