/*
 * Closes the recently played list and broadcasts com.fy.pagebreak with Flag 2; the clicked view is
 * not checked, so any view using this listener does the same.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.view.View;

class RecentlyListClickListener implements View.OnClickListener {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final RecentlyListActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	RecentlyListClickListener(RecentlyListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// finish only schedules teardown, so the broadcast below is still sent from this activity.
		activity.finish();
		Intent intent = new Intent("com.fy.pagebreak");// 返回到第二页
		intent.putExtra("Flag", 2);
		activity.sendBroadcast(intent);
	}

}
