/*
 * Single click listener class for the register button, the terms link and the agreement button,
 * dispatching on view id. The register branch copies the three fields into the activity and calls
 * submitRegister only after every check passes.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

class RegisterClickListener implements View.OnClickListener {

//	=================================================================
//	私有字段, 入参出参
//	=================================================================
final RegisterActivity activity;

//	=================================================================
//	构造方法
//	=================================================================
	RegisterClickListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_register_textview: {
				activity.phone = activity.phoneInput.getText().toString();
				activity.password = activity.passwordInput.getText().toString();
				activity.rePassword = activity.rePasswordInput.getText().toString();


				// Checks run in the order agreement, phone format, password match, then empty
				// fields, and only the first failure's toast is shown; for example, mismatched
				// passwords with agreement off give just the terms message.
				if (activity.agreed) {
					if (NetworkUtil.isPhoneNumber(activity.phone)) {
						if (!activity.password.equals(activity.rePassword)) {
							Toast.makeText(activity,
									"确认密码  有误", Toast.LENGTH_SHORT).show();
						} else if ("".equals(activity.phone) || "".equals(activity.password)) {
							Toast.makeText(activity,
									"输入  有空", Toast.LENGTH_SHORT).show();
						} else {
							activity.submitRegister();
						}
					} else {
						Toast.makeText(activity,
								"请输入正确手机号格式绑定", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity,
							"您还没有同意兔兔儿歌服务条款",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.txt_fuwu_tiaokuan: {
				// Opening the terms counts as agreeing, and the agreed image is set to match.
				activity.agreed = true;
				activity.agreeButton.setBackgroundResource(R.drawable.provision);
				Intent intent = new Intent(activity,
						TermServiceActivity.class);
				activity.startActivity(intent);
				break;
			}
			case R.id.imgbtn_fuwu: {
				// The image is chosen from the old value before the flip, so agreed false shows
				// provision and then becomes true.
				if (!activity.agreed) {
					activity.agreeButton.setBackgroundResource(R.drawable.provision);
				} else {
					activity.agreeButton.setBackgroundResource(R.drawable.btn_vip_payment_circle_nomal);
				}
				activity.agreed = !activity.agreed;
				break;
			}
		}
	}

}
