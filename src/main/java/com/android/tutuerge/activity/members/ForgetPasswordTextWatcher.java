package com.android.tutuerge.activity.members;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-reads all four inputs on every change, so one watcher instance can serve any of them.
 */
class ForgetPasswordTextWatcher implements TextWatcher {
		final ForgetPasswordActivity activity;
		ForgetPasswordTextWatcher(ForgetPasswordActivity forgetPasswordActivity) {
			super();
			this.activity = forgetPasswordActivity;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			activity.phoneText = activity.phoneInput.getText().toString();
			activity.codeText = activity.codeInput.getText().toString();
			activity.passwordText = activity.passwordInput.getText().toString();
			activity.rePasswordText = activity.rePasswordInput.getText().toString();
			// Submit is enabled only when all four fields are non-empty. Matching passwords is not
			// checked here.
			if (activity.phoneText.length() > 0 && activity.codeText.length() > 0
					&& activity.passwordText.length() > 0 && activity.rePasswordText.length() > 0) {
				activity.submitInfoText.setEnabled(true);
			} else {
				activity.submitInfoText.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
