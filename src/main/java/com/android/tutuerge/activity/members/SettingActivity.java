/*
 * System settings screen backed by the first row of MembersDao. initContent creates a default row
 * when the table is empty. It shows the row's 3G, lock-screen and push flags on three toggles and
 * its timer index as text, then attaches listeners. SettingCheckedListener writes each toggle back
 * to the row, SettingMinuteClickListener opens the timer dialog, and SettingClickListener handles
 * the four rows below.
 */
package com.android.tutuerge.activity.members;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

public class SettingActivity extends RabbitSongBaseActivity {

//	=================================================================
//	界面
//	=================================================================
	private RelativeLayout pingfenLayout;
	private RelativeLayout	guanzhuLayout;
	private RelativeLayout	feedbackLayout;
	private RelativeLayout aboutLayout;
	TextView minutesView;
	ToggleButton threeGToggle;
	ToggleButton lockToggle;
	ToggleButton pushToggle;
	/**
	 * Copy of the settings row; the listeners replace it when they have to create a default row.
	 */
	MembersModel setting;
	/**
	 * Timer choices indexed 0 to 5 by the stored timer value; index 5 means no timer.
	 */
	String[] minuteOptions = {"5", "10", "15", "30", "60","不设置定时停止播放"};
	AlertDialog timerDialog;
	/**
	 * Stored timer index, also the preselected item in the timer dialog.
	 */
	int minuteIndex = 0;
	/**
	 * Scratch value written by SettingCheckedListener.
	 */
	int toggleState = 0;
//	=================================================================
//	创建Activity
//	=================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setTitleText("系统设置");
	}

	@Override
	public void initContent(LinearLayout parent) {
		View v = View.inflate(this, R.layout.activity_setting, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(v);
		super.setRightButtonVisible(false);
		minutesView = (TextView) findViewById(R.id.txt_fenzhong_value);
		minutesView.setOnClickListener(new SettingMinuteClickListener(this));
		threeGToggle = (ToggleButton) findViewById(R.id.tglbtn_3G_set);
		lockToggle = (ToggleButton) findViewById(R.id.tglbtn_lock_set);
		pushToggle = (ToggleButton) findViewById(R.id.tglbtn_baidupush_set);
		pingfenLayout = (RelativeLayout) findViewById(R.id.layout_pingfen_zhichi);
		guanzhuLayout = (RelativeLayout) findViewById(R.id.layout_guanzhu_zhichi);
		feedbackLayout = (RelativeLayout) findViewById(R.id.layout_xinxi_fankui);
		aboutLayout = (RelativeLayout) findViewById(R.id.layout_about_us);
		// 没有设置记录时保存默认设置
		MembersDao dao = new MembersDao(this);
		// Defaults here use timer 2, the 15-minute option.
		if (dao.queryAll2().size() == 0) {
			setting = new MembersModel();
			setting.id = -1;
			setting.is3g = 0;
			setting.isSp = 1;
			setting.isPush = 1;
			setting.timer = 2;
			setting.logoFirst = 0;
			dao.insert(setting);
		}
		// The first row is the settings row; an empty table was filled just above, so get(0) finds
		// a row.
		setting = dao.queryAll2().get(0);
		// 开关
		if (setting.is3g == 0) {
			threeGToggle.setChecked(false);
		} else {
			threeGToggle.setChecked(true);
		}
		// Each flag maps 0 to unchecked and any other value to checked.
		if (setting.isSp == 0) {
			lockToggle.setChecked(false);
		} else {
			lockToggle.setChecked(true);
		}
		if (setting.isPush == 0) {
			pushToggle.setChecked(false);
		} else {
			pushToggle.setChecked(true);
		}

		// 定时时间
		minuteIndex = setting.timer;
		// The stored timer indexes minuteOptions directly, so 2 shows "15". Index 5 shows X
		// instead of the no-timer text, and values outside 0 to 5 are out of range.
		if (minuteIndex == 5) {
			minutesView.setText("X");
		} else {
			minutesView.setText(minuteOptions[minuteIndex] + "");
		}
		// 事件
		threeGToggle.setOnCheckedChangeListener(new SettingCheckedListener(this));
		// The toggle listeners are attached only after the initial setChecked calls, so loading
		// the stored flags writes nothing back.
		lockToggle.setOnCheckedChangeListener(new SettingCheckedListener(this));
		pushToggle.setOnCheckedChangeListener(new SettingCheckedListener(this));
		pingfenLayout.setOnClickListener(new SettingClickListener(this));
		guanzhuLayout.setOnClickListener(new SettingClickListener(this));
		feedbackLayout.setOnClickListener(new SettingClickListener(this));
		aboutLayout.setOnClickListener(new SettingClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
