/*
 * Handles a password reset form with phone, verification code, new password and confirmation
 * fields. initContent gives the code button and the submit text separate
 * ForgetPasswordClickListener instances, and gives each input its own text watcher. validateInput
 * checks the phone, password and repeat values held in fields, and shows a centered toast when any
 * check fails.
 */
package com.android.tutuerge.activity.members;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.common.util.NetworkUtil;

public class ForgetPasswordActivity extends RabbitSongBaseActivity {

	EditText phoneInput, codeInput, passwordInput, rePasswordInput;
	private ImageButton codeButton;
	TextView submitInfoText;
	String phone, verifyCode, password, rePassword;

	/**
	 * Each failing check overwrites err, so only the last failing message shows. Example: a bad
	 * phone and mismatched passwords show only the mismatch text. phone, password and rePassword
	 * must be set first, and password must be non-null for the equals call.
	 */
	final boolean validateInput() {
		boolean flag = true;
		String err = "";
		if (NetworkUtil.isPhoneNumber(phone) == false)
			err = "手机号格式不正确";
		if (NetworkUtil.isValidPassword(password) == false)
			err = "密码格式不正确";

		if (password.equals(rePassword) == false)
			err = "登录密码与确认密码不一致";
		// An empty err means all three checks passed. Otherwise the toast is shown and the result
		// is false.
		if (err.length() > 0) {
			Toast toast = Toast.makeText(ForgetPasswordActivity.this, err,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			flag = false;
		}
		return flag;
	}

	@Override
	public void initContent(LinearLayout content) {
		View mview = View.inflate(this, R.layout.activity_forgetpassword, null);
		mview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		content.addView(mview);
		this.setRightButtonVisible(false);
		phoneInput = (EditText) this
				.findViewById(R.id.edt_activity_forgetpassword_et_phone);
		codeInput = (EditText) this
				.findViewById(R.id.edt_activity_forgetpassword_et_yanzhengma);
		passwordInput = (EditText) this
				.findViewById(R.id.edt_activity_forgetpassword_et_password);
		rePasswordInput = (EditText) this
				.findViewById(R.id.edt_activity_forgetpassword_re_password);
		codeButton = (ImageButton) this
				.findViewById(R.id.imgbtn_activity_forgetpassword_yanzhengma);
		submitInfoText = (TextView) ForgetPasswordActivity.this
				.findViewById(R.id.txt_activity_forgetpassword_submit_info);
		codeButton.setOnClickListener(new ForgetPasswordClickListener(this));
		submitInfoText.setOnClickListener(new ForgetPasswordClickListener(this));
		phoneInput.addTextChangedListener(new ForgetPasswordTextWatcher(this));
		codeInput.addTextChangedListener(new ForgetPasswordTextWatcher(this));
		passwordInput.addTextChangedListener(new ForgetPasswordTextWatcher(this));
		rePasswordInput.addTextChangedListener(new ForgetPasswordTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("忘记密码");

	}

	


}
