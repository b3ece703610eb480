/*
 * Asks the Alipay SDK whether an Alipay account exists, then posts the boolean answer to the pay
 * activity's handler as a message.
 */
package com.android.tutuerge.activity.members;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayCheckRunnable implements Runnable {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	AlipayCheckRunnable(PayActivity activity){this.activity = activity;}
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask authTask = new PayTask(activity);
		// 查询是否存在支付宝账户
		boolean isExist = authTask.checkAccountIfExist();

		// PayResultHandler treats what = 2 as an account-check result and shows it in a toast; obj
		// carries the boolean.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}

}
