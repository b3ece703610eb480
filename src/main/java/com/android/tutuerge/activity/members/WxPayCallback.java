/*
 * Payment step on PayActivity, run when ProfileQueryTask completes. It ignores the ApiResult and
 * reads the task's PayInfo. For a non-null PayInfo it copies six fields into an a_2, asks the
 * activity to record the order, signs the six values through buildSignedQuery and passes the
 * result to activity.wxApi.a. Any exception is logged and shown in a toast.
 */
package com.android.tutuerge.activity.members;

import android.util.Log;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.PayInfo;
import com.android.tutuerge.loader.ProfileQueryTask;
import com.android.tutuerge.loader.ResultCallback;
import com.c.a.b.f.a_2;

class WxPayCallback implements ResultCallback {

//	=================================================================
//	私有字段，接口
//	=================================================================
private final ProfileQueryTask payOrder;
//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	WxPayCallback(PayActivity activity,ProfileQueryTask payOrder){
		this.activity = activity;
		this.payOrder = payOrder;
	}

	@Override
	public void onResult(ApiResult result) {
		PayInfo profile = payOrder.getProfile();
		// A null profile ends here with no message.
		if (profile != null) {
			try {
				a_2 param = new a_2();
				param.c = profile.getCover();
				param.d = profile.getDirector();
				param.e = profile.getActor();
				param.f = profile.getYear();
				param.g = profile.getRegion();
				param.h = profile.getGenre();
				//请求服务器生成订单的存入服务器
				activity.requestOrder(profile.getLanguage());
				// Keys come from profile fields: appid from cover, noncestr from year, package
				// from genre, partnerid from director, prepayid from actor and timestamp from
				// region. They are added in ascending key order.
				List<NameValuePair> signParams = new LinkedList<NameValuePair>();
				signParams.add(new BasicNameValuePair("appid", param.c));
				signParams.add(new BasicNameValuePair("noncestr",param.f));
				signParams.add(new BasicNameValuePair("package",param.h));
				signParams.add(new BasicNameValuePair("partnerid",param.d));
				signParams.add(new BasicNameValuePair("prepayid",param.e));
				signParams.add(new BasicNameValuePair("timestamp",param.g));
				param.i = activity.buildSignedQuery(signParams);
				activity.wxApi.a(param);
			} catch (Exception e) {
				// Any failure in building or sending is logged under PAY_GET and shown as a toast;
				// nothing is retried.
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(activity, "异常：" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
