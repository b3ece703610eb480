/*
 * Shared listener for the 3G, lock-screen and push toggles on SettingActivity. Each change first
 * makes sure a settings row exists. It then turns the new state into 1 or 0 and writes it, by the
 * first row's id, to the column that matches the toggle.
 */
package com.android.tutuerge.activity.members;

import android.widget.CompoundButton;

import com.android.tutuerge.R;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
	final SettingActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	SettingCheckedListener(SettingActivity activity){
			this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
	                             boolean isChecked) {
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
		// Only this row's id is used, to address the update.
		MembersModel oldSetting = dao.queryAll2().get(
				0);
		if (!isChecked) {
			// toggleState holds the new state as 1 or 0 for whichever toggle changed.
			activity.toggleState = 0;
		} else {
			activity.toggleState = 1;
		}
		// A view id outside the three toggles saves nothing.
		switch (buttonView.getId()) {
			case R.id.tglbtn_3G_set:
				// The button already holds isChecked, so this setChecked changes nothing and fires
				// no second callback.
				activity.threeGToggle.setChecked(isChecked);
				dao.setIs3g(oldSetting.id, activity.toggleState);
				break;
			case R.id.tglbtn_lock_set:// 锁屏
				activity.lockToggle.setChecked(isChecked);
				dao.setIsSp(oldSetting.id, activity.toggleState);
				break;
			case R.id.tglbtn_baidupush_set:// 推送
				activity.pushToggle.setChecked(isChecked);
				dao.setIsPush(oldSetting.id, activity.toggleState);
				break;
		}
	}

}
