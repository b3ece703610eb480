/*
 * Handles the result of MemberRegisterTask for RegisterActivity. On the registering branch it
 * merges the stored device settings row into the new member and replaces that row with the member
 * in MembersDao. It then records the login time and an analytics event, notifies the rest of the
 * app according to the activity's registerType, and finishes.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.loader.MemberRegisterTask;
import com.android.tutuerge.loader.ResultCallback;
import com.umeng.analytics.MobclickAgent;

class RegisterResultCallback implements ResultCallback {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final RegisterActivity activity;
private final MemberRegisterTask registerTask;

//	=================================================================
//	构造方法
//	=================================================================
	RegisterResultCallback(RegisterActivity activity,MemberRegisterTask registerTask){
		this.activity = activity;
		this.registerTask = registerTask;
	}

	@Override
	public void onResult(ApiResult result) {
		// When isSuccess() is true, only a toast with the message is shown and the activity stays
		// open.
		if (result.isSuccess()) {
			Toast.makeText(activity,
					"注册有误：" + result.getMessage(), Toast.LENGTH_SHORT)
					.show();
			Log.d("test",result.getMessage());
		} else {
			activity.member = registerTask.getDetail();
			// A null detail ends handling with no message and the screen left open.
			if (activity.member == null) {
				return;
			} else {// 注册成功
				MembersDao dao = new MembersDao(activity);
				if (dao.queryAll2() == null) {

				} else {
					// An empty table gets a default settings row with id -1, so there is a row to
					// copy from below.
					if (dao.queryAll2().size() == 0) {
						MembersModel defaults = new MembersModel();
						defaults.id = -1;
						defaults.is3g = 0;
						defaults.isSp = 1;
						defaults.isPush = 1;
						defaults.timer = 1;
						defaults.logoFirst = 0;
						dao.insert(defaults);
					}
				}
				// The first row's device flags and first-launch markers are copied onto the
				// member; that row is then deleted and the member inserted, so the member's row
				// carries the earlier settings.
				MembersModel mem = dao.queryAll2().get(0);
				activity.member.is3g = mem.is3g;
				activity.member.isSp = mem.isSp;
				activity.member.isPush = mem.isPush;
				activity.member.timer = mem.timer;
				activity.member.logoFirst = mem.logoFirst;
				activity.member.mainFirst = mem.mainFirst;
				activity.member.playFirst = mem.playFirst;
				dao.deleteById(mem.id);
				dao.insert(activity.member);

				Toast.makeText(activity, "注册成功",
						Toast.LENGTH_SHORT).show();
				// 统计注册成功的使用量
				MobclickAgent.onEvent(activity, "registercount");
				// Saved as the current time in seconds from NetworkUtil.
				activity.application.saveLoginTime(NetworkUtil.currentTimeSeconds());

				// Type 2 broadcasts the member and returns flag 2; 3 only returns flag 3; 4
				// broadcasts a bind with nickname and icon; any other type only broadcasts the
				// member.
				if (activity.registerType == 2) {
					Intent intent = new Intent("com.fy.Registerbreak");
					intent.putExtra("RegisterFlag", 1); // 注册成功
					intent.putExtra("mMembersModel", activity.member);
					activity.sendBroadcast(intent);

					Intent resultIntent = new Intent();
					resultIntent.putExtra("registe_finish_flag", 2);
					// setResult comes before the finish below, so the caller receives flag 2 with
					// RESULT_CODE 11.
					activity.setResult(activity.RESULT_CODE, resultIntent);
				} else if (activity.registerType == 3) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("registe_finish_flag", 3);
					activity.setResult(activity.RESULT_CODE, resultIntent);
				} else if (activity.registerType == 4) {
					Intent intent = new Intent("com.fy.Registerbreak");
					intent.putExtra("RegisterFlag", 2); // 绑定成功
					intent.putExtra("UserName", activity.nickname);
					intent.putExtra("UserIcon", activity.userIcon);
					activity.sendBroadcast(intent);
				} else {
					Intent intent = new Intent("com.fy.Registerbreak");
					intent.putExtra("RegisterFlag", 1); // 注册成功
					intent.putExtra("mMembersModel", activity.member);
					activity.sendBroadcast(intent);
				}
				// Every branch that reaches here finishes the activity, including type 4, which
				// sets no result.
				activity.finish();


			}
		}
	}

}
