/*
 * Handler for MainActivity: message 0 hides adLayout and clears adShown, and any other message
 * gets only Handler's default handling.
 */
package com.android.tutuerge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler {

	final MainActivity activity;
	
	MainHandler(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.adLayout.setVisibility(View.GONE);

			activity.adShown = false;
			
			break;
			
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
