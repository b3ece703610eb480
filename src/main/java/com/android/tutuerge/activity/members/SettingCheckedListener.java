package com.android.tutuerge.activity.members;

import android.widget.CompoundButton;

import com.android.tutuerge.R;
import com.android.tutuerge.db.dao.MembersDao;
import com.android.tutuerge.db.model.MembersModel;

/**
 * Writes a toggle change straight into the first settings row.
 */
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
		// Creates the default row when the table is empty, so get(0) below has a row to read.
		if (dao.findAll().size() == 0) {
			activity.setting = new MembersModel();
			activity.setting.id = -1;
			activity.setting.threeG = 0;
			activity.setting.lock = 1;
			activity.setting.push = 1;
			activity.setting.minuteIndex = 2;
			activity.setting.pushFlag = 0;
			dao.save(activity.setting);
		}
		MembersModel oldSetting = dao.findAll().get(
				0);
		if (!isChecked) {
			// pushFlag holds the new state as 1 or 0 for whichever toggle changed, not only the
			// push toggle.
			activity.pushFlag = 0;
		} else {
			activity.pushFlag = 1;
		}
		switch (buttonView.getId()) {
			case R.id.tglbtn_3G_set:
				// setChecked with the state the button already has does not fire this listener
				// again.
				activity.threeGToggle.setChecked(isChecked);
				dao.updateThreeG(oldSetting.id, activity.pushFlag);
				break;
			case R.id.tglbtn_lock_set:// 锁屏
				activity.lockToggle.setChecked(isChecked);
				dao.updateLock(oldSetting.id, activity.pushFlag);
				break;
			case R.id.tglbtn_baidupush_set:// 推送
				activity.pushToggle.setChecked(isChecked);
				dao.updatePush(oldSetting.id, activity.pushFlag);
				break;
		}
	}

}
