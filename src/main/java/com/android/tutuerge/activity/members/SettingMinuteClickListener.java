/*
 * Opens the timer choice dialog on SettingActivity. It first makes sure a settings row exists. It
 * then builds a single-choice list of minuteOptions with minuteIndex preselected and keeps the
 * dialog on the activity as timerDialog.
 */
package com.android.tutuerge.activity.members;

import android.app.AlertDialog;
import android.view.View;

import com.android.tutuerge.R;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class SettingMinuteClickListener implements View.OnClickListener {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final SettingActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	SettingMinuteClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_fenzhong_value:
				MembersDao dao = new MembersDao(
						activity);
				if (dao.queryAll2().size() == 0) {
					activity.setting = new MembersModel();
					activity.setting.id = -1;
					activity.setting.is3g = 0;
					activity.setting.isSp = 1;
					activity.setting.isPush = 1;
					activity.setting.timer = 2;
					activity.setting.logoFirst = 0;
					dao.insert(activity.setting);
				}
				// This row and the dao are handed to SelectItemListener together with this
				// listener.
				MembersModel setting = dao.queryAll2().get(
						0);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setSingleChoiceItems(
						activity.minuteOptions,
						activity.minuteIndex,
						new SelectItemListener(this,dao,setting));
				// Stored on the activity so code outside this method can reach the open dialog.
				activity.timerDialog = builder.create();
				activity.timerDialog.show();
				break;
		}
	}
}
