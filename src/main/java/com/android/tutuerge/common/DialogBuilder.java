/*
 * Collects dialog settings through chained setters and turns them into a CustomDialog in build().
 * build inflates a layout and fills the title, the two buttons and the content area from the
 * stored fields. It wires click listener classes from this package, which read the listener fields
 * at click time; that is why those fields are package-private. Setters can run in any order before
 * build, and a later call overwrites the earlier value.
 */
package com.android.tutuerge.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tutuerge.R;

public class DialogBuilder {
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private Context context;
	private View customView;
	private int titleColor = 0;
	/**
	 * These flags record whether a color setter was called, because 0 is itself a valid color int
	 * and cannot mark the unset case.
	 */
	private Boolean hasPositiveColor=false;
	private int positiveColor = 0;
	private Boolean hasNegativeColor=false;
	private int negativeColor = 0;
	private Boolean hasTitleColor=false;
	private int gravity = Gravity.CENTER;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	
	public DialogBuilder(Context context){
		this.context = context;
	}

	public CustomDialog build() {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomDialog dialog = new CustomDialog(context, R.style.newcustom_dialog);
		View layout = inflater.inflate(R.layout.newcustom_dialog, null);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The context must be an Activity, or this cast throws ClassCastException. The dialog
		// width is the display width minus 60 pixels, so a 720-pixel display gives 660.
		Display currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		int dialogWidth = currDisplay.getWidth() - 60; 
		dialog.getWindow().getAttributes().width = dialogWidth;  
		((TextView)layout.findViewById(R.id.txt_dialog_title)).setText(this.title);
		if(hasTitleColor){
			((TextView)layout.findViewById(R.id.txt_dialog_title)).setTextColor(this.titleColor);
		}
		// A null text hides the button. A text with no listener shows a button that does nothing
		// when tapped, since no click handler is set.
		if(this.positiveText!=null){
			((Button)layout.findViewById(R.id.btn_positiveButton)).setText(this.positiveText);
			// PositiveClickListener only calls the supplied listener and never dismisses the
			// dialog, so that listener must dismiss it if the dialog should close.
			if(this.positiveListener!=null){
				((Button)layout.findViewById(R.id.btn_positiveButton)).setOnClickListener(new PositiveClickListener(this,dialog));
			}
		}else{
			layout.findViewById(R.id.btn_positiveButton).setVisibility(View.GONE);
		}
		if(this.hasPositiveColor){
			((Button)layout.findViewById(R.id.btn_positiveButton)).setBackgroundColor(this.positiveColor);
		}
		if(this.negativeText!=null){
			((Button)layout.findViewById(R.id.btn_negativeButton)).setText(this.negativeText);
			if(this.negativeListener!=null){
				((Button)layout.findViewById(R.id.btn_negativeButton)).setOnClickListener(new NegativeClickListener(this,dialog));
			}
        }else{
			layout.findViewById(R.id.btn_negativeButton).setVisibility(View.GONE);
		}
		if(this.hasNegativeColor){
			((Button)layout.findViewById(R.id.btn_negativeButton)).setBackgroundColor(this.negativeColor);
		}
		((LinearLayout)layout.findViewById(R.id.layout_content)).setGravity(this.gravity);
		// The message takes precedence. customView is used only when message is null, and it then
		// replaces every child of the content area.
		if(this.message!=null){
			((TextView)layout.findViewById(R.id.txt_message)).setText(this.message);
		}else if(this.customView!=null){
			((LinearLayout)layout.findViewById(R.id.layout_content)).removeAllViews();
			((LinearLayout)layout.findViewById(R.id.layout_content)).addView(this.customView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		((ImageView)layout.findViewById(R.id.img_close_dialog)).setOnClickListener(new CloseClickListener(this,dialog));
		// Tapping outside does not close the dialog; the close image does, through the positive
		// listener if one is set or by dismissing directly.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Sets the flag together with the color so build applies it; without the flag, build keeps the
	 * layout's own title color.
	 */
	public DialogBuilder setTitleColor(int color){
		this.hasTitleColor=true;
		this.titleColor = color;
		return this;
	}
	
	public DialogBuilder setMessage(String msg) {
		this.message = msg;
		return this;
	}

	/**
	 * In build, a null btnText hides the button, and this listener also serves the close image
	 * through CloseClickListener.
	 */
	public DialogBuilder setPositiveButton(String btnText,DialogInterface.OnClickListener listener) {
		this.positiveText = btnText;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setNegativeButton(String btnText,DialogInterface.OnClickListener listener) {
		this.negativeText = btnText;
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setPositiveColor(int btnColor) {
		this.hasPositiveColor=true;
		this.positiveColor = btnColor;
		return this;
	}

	public DialogBuilder setNegativeColor(int btnColor) {
		this.hasNegativeColor=true;
		this.negativeColor = btnColor;
		return this;
	}
}
