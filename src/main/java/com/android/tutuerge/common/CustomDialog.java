/*
 * Dialog subclass that only passes the context and theme resource to Dialog.
 */
package com.android.tutuerge.common;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context,theme);
	}
}
