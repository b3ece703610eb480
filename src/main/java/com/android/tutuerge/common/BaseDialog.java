/*
 * Dialog subclass that only passes the context and theme resource to Dialog.
 */
package com.android.tutuerge.common;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
