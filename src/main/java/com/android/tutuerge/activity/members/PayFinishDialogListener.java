/*
 * Dialog button listener that closes the pay activity; since which is never checked, any button it
 * is attached to finishes the screen the same way.
 */
package com.android.tutuerge.activity.members;

import android.content.DialogInterface;

class PayFinishDialogListener implements DialogInterface.OnClickListener {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	PayFinishDialogListener(PayActivity activity){this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
