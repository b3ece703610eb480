/*
 * Handler for the recently played list. On message code 2 it shows the empty state, leaves edit
 * mode and restores the normal delete button image; null messages and other codes are ignored.
 */
package com.android.tutuerge.activity.members;

import android.os.Handler;
import android.os.Message;

import com.android.tutuerge.R;

class RecentlyListHandler extends Handler {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final RecentlyListActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	RecentlyListHandler(RecentlyListActivity activity){this.activity = activity;}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case 2:
					activity.showEmptyState();
					activity.editMode = false;
					// The normal image keeps the button in step with editMode false.
					activity.rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);// 转换成正常按钮
					break;
			}
		}
	}

}
