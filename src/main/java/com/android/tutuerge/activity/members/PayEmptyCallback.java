/*
 * Result callback for the pay screen whose onResult has an empty body, so every ApiResult, success
 * or failure, is dropped without touching the activity or showing anything.
 */
package com.android.tutuerge.activity.members;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;

class PayEmptyCallback implements ResultCallback {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final PayActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	PayEmptyCallback(PayActivity activity){this.activity = activity;}

	@Override
	public void onResult(ApiResult result) {

	}
}
