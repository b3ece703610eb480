/*
 * Submits a prepared order string to the Alipay SDK, then posts the SDK's raw result string to the
 * pay activity's handler.
 */
package com.android.tutuerge.activity.members;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;
private final String orderInfo;

//	=================================================================
//	构造方法
//	=================================================================
	/**
	 * 支付宝支付业务
	 */
	AlipayPayRunnable(PayActivity activity,String orderInfo){
		this.activity = activity;
		this.orderInfo = orderInfo;
}
	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		// With what = 1, PayResultHandler parses obj as an AlipayResult string and opens the
		// payment result screen.
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

}
