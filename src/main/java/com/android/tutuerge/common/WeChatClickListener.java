package com.android.tutuerge.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WeChatClickListener implements DialogInterface.OnClickListener {
	final ShareHelper helper;

	WeChatClickListener(ShareHelper paramShareHelper){
		this.helper = paramShareHelper;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt){
		// When installed, the app is opened through its launch intent. Otherwise the market
		// details page for the same package id is opened.
		if(helper.isPackageInstalled(helper.context, "com.tencent.mm")){
			Intent LaunchIntent = helper.context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			helper.context.startActivity(LaunchIntent);	
		}else{
			Uri uri = Uri.parse("market://details?id=com.tencent.mm"); 
			Intent intentWX = new Intent(Intent.ACTION_VIEW,uri); 
			helper.context.startActivity(intentWX); 
		}
	}
}
