package com.android.tutuerge.common;

import android.content.DialogInterface;

class WeiboClickListener   implements DialogInterface.OnClickListener{
	final ShareHelper helper;

	WeiboClickListener(ShareHelper paramShareHelper){
		this.helper = paramShareHelper;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt){
		helper.followWeibo();
		// The dialog field must already be set, which showFollowDialog does before any click can
		// arrive.
		helper.dialog.dismiss();
	}
}
