/*
 * Long-press handler for the about screen's Weibo entry. It builds a new SinaWeibo platform on the
 * activity and hands it to the activity's authorizePlatform.
 */
package com.android.tutuerge.activity.members;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Long-pressing the Weibo entry clears its stored authorisation and authorizes it again.
 */
class AboutUsWeiboLongClickListener implements View.OnLongClickListener {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final AboutUsActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	AboutUsWeiboLongClickListener(AboutUsActivity activity){
		this.activity = activity;
}

	@Override
	public boolean onLongClick(View v) {
		activity.authorizePlatform(new SinaWeibo(activity));
		// Returning false leaves the long press unconsumed, so the view may still act on it.
		return false;
	}

}
