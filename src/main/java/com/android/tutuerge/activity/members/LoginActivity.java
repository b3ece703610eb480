/*
 * Login screen built on RabbitSongBaseActivity. initContent inflates the layout and wires each
 * clickable view to LoginClickListener or LoginButtonClickListener, and these call back into
 * submitLogin, loginWithPlatform or showContactDialog. Typed credentials and third-party profile
 * data sit in package-visible fields, so the listeners and callbacks in this package can read and
 * write them. Registration comes back through onActivityResult.
 */
package com.android.tutuerge.activity.members;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.common.CustomDialog;
import com.android.tutuerge.common.DialogBuilder;
import com.android.tutuerge.loader.MemberLoginTask;
import com.android.tutuerge.model.MembersModel;

/**
 * 登录页面：手机号和密码登录（1008），或微信、QQ、新浪微博第三方登录（1101）。
 */
public class LoginActivity extends RabbitSongBaseActivity {

//	=================================================================
//	私有字段, 变量
//	=================================================================
	Activity activity;
	MainApplication application;
	String phoneNumber = "";
	String password = "";
	/**
	 * 第三方登录返回的用户名、头像和用户id，LoginMessageHandler 的 5 号消息读取前两个。
	 */
	String platformUserName = "";
	String platformUserIcon = "";
	String platformUserId = "";
	int platformType = -1;
	MembersModel loginData;
	/**
	 * onActivityResult acts only when both the request code and the result code equal this value.
	 */
	final int REQUEST_REGISTER = 11;
//	=================================================================
//	界面
//	=================================================================
	EditText phoneEdit;
	EditText passwordEdit;
	private TextView loginButton, registerText, forgetText, sinaText;
	private ImageButton wxButton, qqButton, sinaButton;
	private CustomDialog contactDialog;

//	=================================================================
//	创建Activity
//	=================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so anything the base onCreate triggers already sees a
		// non-null activity.
		activity = this;
		super.onCreate(savedInstanceState);
		super.setTitleText("登录");
		application = (MainApplication) getApplication();
		// ShareSDK is initialized here, before any click can reach loginWithPlatform and create a
		// platform object.
		ShareSDK.initSDK(this);
	}

	@Override
	public void initContent(LinearLayout parent) {
		View v = View.inflate(this, R.layout.activity_login, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(v);
		super.setRightButtonVisible(false);
		phoneEdit = (EditText) v.findViewById(R.id.edt_activity_login_phone);// 手机号
		passwordEdit = (EditText) v.findViewById(R.id.edt_activity_login_password);// 密码
		loginButton = (TextView) v.findViewById(R.id.txt_login_textview);// 登录按钮
		registerText = (TextView) v.findViewById(R.id.txt_activity_login_liji_zhuche);// 立即注册
		forgetText = (TextView) v.findViewById(R.id.txt_activity_login_wangjie_mima);// 忘记密码
		sinaText = (TextView) v.findViewById(R.id.tv_login_sinalogin);
		wxButton = (ImageButton) v.findViewById(R.id.imgbtn_activity_login_wxlogin);
		qqButton = (ImageButton) v.findViewById(R.id.imgbtn_activity_login_qqlogin);
		sinaButton = (ImageButton) v.findViewById(R.id.imgbtn_activity_login_sinalogin);
		// Register and forgot-password use LoginClickListener. The login button and all
		// third-party entries use LoginButtonClickListener, with a new instance for each view.
		registerText.setOnClickListener(new LoginClickListener(this));
		forgetText.setOnClickListener(new LoginClickListener(this));
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		sinaText.setOnClickListener(new LoginButtonClickListener(this));
		wxButton.setOnClickListener(new LoginButtonClickListener(this));
		qqButton.setOnClickListener(new LoginButtonClickListener(this));
		sinaButton.setOnClickListener(new LoginButtonClickListener(this));
	}

	/**
	 * 手机号和密码登录，结果由 LoginResultCallback 处理。
	 */
	final void submitLogin() {
		// The task is given phoneNumber and password as they stand in the fields, so callers must
		// copy the edit texts into them first.
		MemberLoginTask loginTask = new MemberLoginTask(this);
		loginTask.setListener(new LoginResultCallback(this, loginTask));
		loginTask.execute(phoneNumber, password);
	}

	/**
	 * 第三方授权并获取用户信息；已授权时先清除，保证重新授权。
	 */
	final void loginWithPlatform(Platform platform) {
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
			ShareSDK.removeCookieOnAuthorize(true);
		}
		// The listener is attached before showUser, so the authorization result reaches
		// LoginPlatformListener.
		platform.setPlatformActionListener(new LoginPlatformListener(this));
		platform.SSOSetting(false);
		platform.showUser(null); // 授权并获取用户信息
	}

	/**
	 * 忘记密码：提示联系客服找回。
	 */
	final void showContactDialog() {
		// A new builder and dialog are made on every call, and contactDialog always holds the most
		// recent one.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("忘记密码");
		builder.setTitleColor(Color.parseColor("#59B725"));
		// 没有按钮，右上角的关闭图标关闭对话框
		builder.setMessage("请联系客服找回密码");
		contactDialog = builder.build();
		contactDialog.show();
	}

	/**
	 * 注册页面以 11 返回：registe_finish_flag 为 2 时已注册并登录，关闭登录页面。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check on data keeps getIntExtra from being called when the register screen
		// returns no intent.
		if (requestCode == REQUEST_REGISTER && resultCode == REQUEST_REGISTER && data != null) {
			// A missing extra defaults to 1, so the login screen stays open unless the register
			// screen explicitly returns 2.
			if (data.getIntExtra("registe_finish_flag", 1) == 2) {
				finish();
			}
		}
	}

}
