/*
 * Handler for the pay screen that reacts to the two message codes posted by the Alipay runnables:
 * 1 opens the payment result screen with the parsed status, and 2 toasts whether an Alipay account
 * exists. Other codes are ignored.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.tutuerge.crypto.AlipayResult;

class PayResultHandler  extends Handler {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	PayResultHandler(PayActivity activity){this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// obj must be the String posted by AlipayPayRunnable; any other type fails this
				// cast.
				AlipayResult result = new AlipayResult((String) msg.obj);
				// 获取交易状态码
				Log.d("test","resultInfo:"+result.getResultInfo());
				String status = result.getResult();
				// 根据返回码用户最终的支付状态
				Intent intent=new Intent(activity,
						AliPayResultActivity.class);
				intent.putExtra("result", status);
				activity.startActivity(intent);
				// Finishing after startActivity leaves the result screen in place of the pay
				// screen.
				activity.finish();
				break;
			}
			case 2: {
				Toast.makeText(activity, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
