/*
 * Handles the positive button of the follow dialog. It launches the named app when that app is
 * installed, and otherwise opens its store page through a market: URI with ACTION_VIEW. It does
 * not dismiss the dialog.
 */
package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WeChatClickListener implements DialogInterface.OnClickListener {
	final ShareHelper helper;

	WeChatClickListener(ShareHelper helper){
		this.helper = helper;
	}

	public void onClick(DialogInterface dialog, int which){
		if(helper.isPackageInstalled(helper.context, "com.tencent.mm")){
			Intent launchIntent = helper.context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			helper.context.startActivity(launchIntent);	
		}else{
			Uri uri = Uri.parse("market://details?id=com.tencent.mm"); 
			Intent intentWX = new Intent(Intent.ACTION_VIEW,uri); 
			helper.context.startActivity(intentWX); 
		}
	}
}
