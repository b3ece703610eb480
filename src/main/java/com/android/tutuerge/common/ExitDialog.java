/*
 * Dialog subclass that only passes the context and theme resource to Dialog.
 */
package com.android.tutuerge.common;

import android.app.Dialog;
import android.content.Context;

public class ExitDialog extends Dialog {
	public ExitDialog(Context context, int theme) {
		super(context, theme);
	}
}
