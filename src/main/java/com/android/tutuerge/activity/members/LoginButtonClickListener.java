/*
 * Click handler for LoginActivity's login button and its third-party login entries. It dispatches
 * on the view id to a password login or to loginWithPlatform with a newly built platform object.
 */
package com.android.tutuerge.activity.members;

import android.view.View;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginButtonClickListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		// When isFastClick reports true, the whole tap is ignored.
		if(!NetworkUtil.isFastClick()){
			// A view id with no matching case is ignored.
			switch (view.getId()) {
			// The Sina Weibo text link and image button start the same platform login.
			case R.id.tv_login_sinalogin:
				this.activity.loginWithPlatform(new SinaWeibo(this.activity.activity));
				break;
			case R.id.txt_login_textview:
				// The fields are stored on the activity before checking because submitLogin reads
				// them from there.
				this.activity.phoneNumber = this.activity.phoneEdit.getText().toString();
				this.activity.password = this.activity.passwordEdit.getText().toString();
				// Login is submitted only when the number passes isPhoneNumber and neither field
				// is empty.
				if(NetworkUtil.isPhoneNumber(activity.phoneNumber)){
					// This is reached only for numbers that passed isPhoneNumber, so in practice
					// it catches an empty password, or an empty number if isPhoneNumber accepts
					// one.
					if("".equals(this.activity.phoneNumber)||("".equals(this.activity.password))){
						Toast.makeText(this.activity, "输入"+" "+" 有空", Toast.LENGTH_SHORT).show();
					}else{
						this.activity.submitLogin();
					}
				}else{
					Toast.makeText(this.activity, "请输入正确手机号格式登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.imgbtn_activity_login_wxlogin:
				// Each tap builds a fresh platform object from the activity context, and
				// loginWithPlatform then authorizes it.
				this.activity.loginWithPlatform(new Wechat(activity.activity));
				break;
			case R.id.imgbtn_activity_login_qqlogin:
				this.activity.loginWithPlatform(new QZone(activity.activity));
				break;
			case R.id.imgbtn_activity_login_sinalogin:
				this.activity.loginWithPlatform(new SinaWeibo(activity.activity));
				break;
			}
		}
	}
}
