/*
 * Broadcast receiver that finishes the pay activity on any broadcast it receives; the context and
 * intent are ignored, so only the filter it is registered with decides when it fires.
 */
package com.android.tutuerge.activity.members;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayFinishReceiver extends BroadcastReceiver {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	PayFinishReceiver(PayActivity activity){this.activity = activity;}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.finish();
	}

}
