/*
 * Receives "com.fy.Registerbreak" broadcasts for PersonalActivity, switches it to the logged-in
 * view and saves the state to preferences so that onCreate can restore it. RegisterFlag 1 carries
 * a serialized MembersModel from an account login, and 2 carries a third-party user name and icon
 * URL. Any other flag, including a missing one (0), is ignored.
 */
package com.android.tutuerge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.common.util.PrefsHelper;

class RegisterReceiver extends BroadcastReceiver {
	final PersonalActivity activity;

	RegisterReceiver(PersonalActivity personalActivity) {
		super();
		this.activity = personalActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("RegisterFlag", 0)) {
		case 1:
			this.activity.isLoggedIn = true;
			this.activity.memberModel = ((MembersModel) intent
					.getSerializableExtra("mMembersModel"));
			this.activity.loginRegisterLayout.setVisibility(View.GONE);
			this.activity.userInfoLayout.setVisibility(View.VISIBLE);
			// String.valueOf turns a null nickname into the text "null" rather than failing.
			this.activity.nameText.setText(new StringBuilder(String.valueOf(activity.memberModel.nickname)).toString());
			// Only rank 0 sets the level text; other ranks leave whatever it showed before.
			if (activity.memberModel.rank == 0) {
				this.activity.levelText.setText("普通会员");
			}
			PrefsHelper.putString2(
					this.activity, AppConstants.userNameKey,
					this.activity.memberModel.nickname);
			PrefsHelper.putBoolean2(
					this.activity, AppConstants.loginStatusKey,
					Boolean.valueOf(true));
			// loginThirdKey false tells onCreate not to load an avatar for this login.
			PrefsHelper.putBoolean2(
					this.activity, AppConstants.loginThirdKey,
					Boolean.valueOf(false));
			break;
		case 2:
			this.activity.isLoggedIn = true;
			activity.userName = intent.getStringExtra("UserName");
			activity.userIcon = intent.getStringExtra("UserIcon");
			this.activity.nameText.setText(activity.userName);
			activity.loadAvatar(activity.userIcon);
			this.activity.levelText.setText("普通会员");
			this.activity.loginRegisterLayout.setVisibility(View.GONE);
			this.activity.userInfoLayout.setVisibility(View.VISIBLE);
			PrefsHelper.putString2(
					this.activity, AppConstants.userNameKey,
					activity.userName);
			PrefsHelper.putBoolean2(
					this.activity, AppConstants.loginStatusKey,
					Boolean.valueOf(true));
			PrefsHelper.putBoolean2(
					this.activity, AppConstants.loginThirdKey,
					Boolean.valueOf(true));
			// The icon URL is stored so that a later onCreate can load the avatar again.
			PrefsHelper.putString2(
					this.activity, AppConstants.userIconKey,
					activity.userIcon);
			break;
		}

	}

}
