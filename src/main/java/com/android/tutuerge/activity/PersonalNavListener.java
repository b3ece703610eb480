/*
 * Maps each navigation view on the personal page to a target activity and starts it.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.view.View;

import com.android.tutuerge.R;
import com.android.tutuerge.activity.members.BeNameActivity;
import com.android.tutuerge.activity.members.JoinmemberActivity;
import com.android.tutuerge.activity.members.LoginActivity;
import com.android.tutuerge.activity.members.RecentlyListActivity;
import com.android.tutuerge.activity.members.RegisterActivity;
import com.android.tutuerge.activity.members.SettingActivity;
import com.android.tutuerge.activity.members.ShopingCarActivity;

/**
 * 类PersonalNavListener 功能 个人中心页面跳转
  */
class PersonalNavListener implements View.OnClickListener {

	final PersonalActivity personalActivity;

	/**
	 * 构造方法
	 */
	PersonalNavListener(PersonalActivity personal) {
		this.personalActivity = personal;

	}

	@Override
	public void onClick(View v) {
		// intent stays null unless a case below picks a target, and the null check after the
		// switch relies on that.
		Intent intent = null;
		switch (v.getId()) {
		// 跳转登陆页面
		case R.id.txt_presonal_login:
			intent = new Intent(personalActivity, LoginActivity.class);
			break;
		// 跳转注册页面
		case R.id.txt_presonal_register:
			intent = new Intent(personalActivity, RegisterActivity.class);
			// Only the registration screen gets an extra, registe_comform set to 1.
			intent.putExtra("registe_comform", 1);
			break;
		// 跳转加入会员页面
		case R.id.layout_joinmember:
			intent = new Intent(personalActivity, JoinmemberActivity.class);

			break;
		// Recently played, shopping cart and settings each open their activity with no extras.
		case R.id.layout_zuijin_bofang:
			intent = new Intent(personalActivity, RecentlyListActivity.class);

			break;
		case R.id.layout_shop_car:
			intent = new Intent(personalActivity, ShopingCarActivity.class);

			break;
		case R.id.layout_setting:
			intent = new Intent(personalActivity, SettingActivity.class);
			break;
		// 跳转修改昵称页面
		case R.id.layout_bename:
			intent = new Intent(personalActivity, BeNameActivity.class);
			break;
		default:
			break;
		}
		// The activity is started in one place after the switch, so each case only builds its
		// intent, and unmatched ids start nothing.
		if (intent != null) {
			personalActivity.startActivity(intent);
		}
	}

}
