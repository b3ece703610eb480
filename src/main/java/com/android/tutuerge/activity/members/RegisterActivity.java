/*
 * Sign-up screen that also binds a phone number after a third-party login. onCreate reads the
 * launch type and, for types 3 and 4, the third-party name, type, nickname and icon. initContent
 * inflates the form and gives each control its own RegisterClickListener, which validates the
 * input and calls submitRegister. That method runs MemberRegisterTask with RegisterResultCallback,
 * which stores the member, sets the result and finishes. The back button instead returns result
 * flag 1.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.common.util.PhoneNumberReader;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.loader.MemberRegisterTask;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends RabbitSongBaseActivity {

	private final String TAG = "RegisterActivity";
//	=================================================================
//	私有字段, 变量
//	=================================================================
	private String cachedPhone = "";
	/**
	 * thirdPartyName, nickname, userIcon and thirdPartyType keep these defaults unless the launch
	 * type is 3 or 4.
	 */
	private String thirdPartyName = "";
	String phone;
	String password;
	String rePassword;
	String nickname = "";
	String userIcon = "";
	private int thirdPartyType = 0;
	/**
	 * Registration is refused until this is true; the agreement button flips it and opening the
	 * terms sets it.
	 */
	Boolean agreed = false;
	final int RESULT_CODE = 11;
	/**
	 * Launch type from the registe_comform extra, 0 when the extra is absent; the result callback
	 * picks its broadcast and result flag from it.
	 */
	int registerType;
//	=================================================================
//	界面
//	=================================================================
	MainApplication application;
    EditText phoneInput;
    EditText passwordInput;
	EditText rePasswordInput;
	private TextView registerButton,hintView;
    private TextView termsView;
	ImageButton agreeButton;
	MembersModel member;
//	=================================================================
//	创建Activity
//	=================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setTitleText("注册");
		registerType = getIntent().getIntExtra("registe_comform", 0);
		if (registerType == 3 || registerType == 4) {
			nickname = getIntent().getExtras().getString("nickname");
			thirdPartyName = getIntent().getExtras().getString("Thirdpartyname");
			thirdPartyType = getIntent().getExtras().getInt("Registertype");
			userIcon = getIntent().getExtras().getString("UserIcon");
            super.setTitleText("绑定手机");
            // hintView is only assigned in initContent, so that method must have run by now or
            // this line throws.
            hintView.setVisibility(View.VISIBLE);
		}
		application = (MainApplication) getApplication();
		// Needs phoneInput, which is also assigned in initContent.
		loadCachedPhone();
	}
	@Override
	public void initContent(LinearLayout parent) {
		View v = View.inflate(this, R.layout.activity_register, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(v);
		super.setRightButtonVisible(false);
		phoneInput = (EditText) v.findViewById(R.id.edt_register_phone);//手机输入建
        passwordInput = (EditText) v.findViewById(R.id.edt_register_password);//密码输入建
        rePasswordInput = (EditText) v.findViewById(R.id.edt_register_re_password);//确认密码输入建
		registerButton = (TextView) v.findViewById(R.id.txt_register_textview);//注册按钮
		hintView = (TextView) v.findViewById(R.id.tv_hint);//提示文字
		termsView = (TextView) v.findViewById(R.id.txt_fuwu_tiaokuan);//同意服务条款
		agreeButton = (ImageButton) findViewById(R.id.imgbtn_fuwu);//同意协议按钮
        registerButton.setOnClickListener(new RegisterClickListener(this));
        termsView.setOnClickListener(new RegisterClickListener(this));
        agreeButton.setOnClickListener(new RegisterClickListener(this));
	}

	private void loadCachedPhone() {
		PhoneNumberReader reader = new PhoneNumberReader(this);
		// A null number leaves cachedPhone empty and the field untouched.
		if (reader.getPhoneNumber() != null) {
			cachedPhone = reader.getPhoneNumber();
			phoneInput.setText(cachedPhone);
		}
	}

	final void submitRegister() {
		MemberRegisterTask registerTask = new MemberRegisterTask(this, thirdPartyName, nickname,thirdPartyType);
		// The callback gets the task so it can read the registered member from getDetail.
		registerTask.setListener(new RegisterResultCallback(this, registerTask));
		registerTask.execute(phone, password, cachedPhone);
	}
	@Override
	public void TopLeftButtonClick(View v){
		Intent intent=new Intent();
		// Flag 1 marks a back-button exit, unlike flags 2 and 3 set on success by the callback.
		intent.putExtra("registe_finish_flag", 1);
		setResult(RESULT_CODE,intent);
		this.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page timing; onPageStart here pairs with onPageEnd in onPause under the same name.
		MobclickAgent.onPageStart("RegisterActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}
}
