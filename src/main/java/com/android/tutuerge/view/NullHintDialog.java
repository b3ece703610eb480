/*
 * A dialog that shows one message in the caller's layout and closes on its OK button or on a touch
 * outside it.
 */
package com.android.tutuerge.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.tutuerge.R;

/**
 * 提示对话框：在给定布局里显示一句提示，点确定关闭。
 */
public class NullHintDialog extends Dialog implements View.OnClickListener {

	public NullHintDialog(Context context, String message, int layoutId) {
		super(context, R.style.newcustom_dialog);
		// The layout must contain R.id.tv_null_hint and R.id.btn_null_hint_ok, because the next
		// two lines use both views with no null check.
		setContentView(layoutId);
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.tv_null_hint)).setText(message);
		findViewById(R.id.btn_null_hint_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
