/*
 * Builds the exit confirmation dialog from an inflated layout holding an image and two buttons,
 * cancel and confirm. Chained setters store each button's text and listener. build shows a button
 * only when its text is non-null and attaches a click handler only when its listener is non-null.
 * Those handlers read the listener fields at click time and do not dismiss the dialog themselves.
 */
package com.android.tutuerge.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

public class ExitDialogBuilder {
	private String cancelText;
	private String confirmText;
	private Context context;
	private int gravity = Gravity.CENTER;
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;

	public ExitDialogBuilder(Context context){
		this.context = context;
	}

	public ExitDialog build() {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ExitDialog dialog = new ExitDialog(context, R.style.newcustom_dialog);
		View layout = inflater.inflate(R.layout.exitcustom_ialog, null);

		ImageView imgExit = (ImageView)layout.findViewById(R.id.img_exit_logo);
		Drawable drawable = NetworkUtil.loadDrawable(context, R.drawable.ic_image_sign_out);
		imgExit.setBackgroundDrawable(drawable);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Requires an Activity context, or the cast throws ClassCastException. The width is the
		// display width minus 60 pixels, so 1080 gives 1020.
		Display currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		int dialogWidth = currDisplay.getWidth() - 60; 
		dialog.getWindow().getAttributes().width = dialogWidth;
		// A null text hides the cancel button. A text without a listener leaves the button showing
		// but with no click handler.
		if(this.cancelText!=null){
			((Button)layout.findViewById(R.id.btn_exit_cancel)).setText(this.cancelText);
			if(this.cancelListener!=null){
				((Button)layout.findViewById(R.id.btn_exit_cancel)).setOnClickListener(new ExitCancelListener(this,dialog));
			}
		}else{
			layout.findViewById(R.id.btn_exit_cancel).setVisibility(View.GONE);
		}
		if(this.confirmText!=null){
			((Button)layout.findViewById(R.id.btn_exit_confirm)).setText(this.confirmText);
			if(this.confirmListener!=null){
				((Button)layout.findViewById(R.id.btn_exit_confirm)).setOnClickListener(new ExitConfirmListener(this, dialog));
			}
		}else{
			layout.findViewById(R.id.btn_exit_confirm).setVisibility(View.GONE);
		}

		dialog.setContentView(layout);
		return dialog;
	}

	public ExitDialogBuilder setCancelButton(String btnText,
			DialogInterface.OnClickListener listener){
		this.cancelText = btnText;
		this.cancelListener = listener;
		return this;
	}

	/**
	 * Stores the confirm text and listener that build reads; calling this again replaces both.
	 */
	public ExitDialogBuilder setConfirmButton(String btnText,
			DialogInterface.OnClickListener listener){
		this.confirmText = btnText;
		this.confirmListener = listener;
		return this;
	}

}
