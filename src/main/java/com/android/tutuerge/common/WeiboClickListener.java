/*
 * Starts the follow request through the helper, then dismisses the dialog that the helper stored
 * in showFollowDialog.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;

class WeiboClickListener   implements DialogInterface.OnClickListener{
	final ShareHelper helper;

	WeiboClickListener(ShareHelper helper){
		this.helper = helper;
	}

	public void onClick(DialogInterface dialog, int which){
		helper.followWeibo();
		helper.dialog.dismiss();
	}
}
