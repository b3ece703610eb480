/*
 * Enables the submit text only while all four fields of ForgetPasswordActivity hold text. Every
 * field is re-read on each change, and the values are copied into the activity, so its phone,
 * verifyCode, password and rePassword always hold the latest input.
 */
package com.android.tutuerge.activity.members;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetPasswordTextWatcher implements TextWatcher {
		final ForgetPasswordActivity activity;
		ForgetPasswordTextWatcher(ForgetPasswordActivity forgetPasswordActivity) {
			super();
			this.activity = forgetPasswordActivity;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			activity.phone = activity.phoneInput.getText().toString();
			activity.verifyCode = activity.codeInput.getText().toString();
			activity.password = activity.passwordInput.getText().toString();
			activity.rePassword = activity.rePasswordInput.getText().toString();
			// Only length is tested here, so a single space counts as a filled field.
			if (activity.phone.length() > 0 && activity.verifyCode.length() > 0
					&& activity.password.length() > 0 && activity.rePassword.length() > 0) {
				activity.submitInfoText.setEnabled(true);
			} else {
				activity.submitInfoText.setEnabled(false);
			}
		}

		/**
		 * This callback and afterTextChanged are required by TextWatcher and do nothing.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
