/*
 * Fluent builder. The setters record button text, listeners and colors, and build() inflates the
 * layout, applies them to the two buttons and returns a BaseDialog sized to the display. Clicks
 * are handled by ImageDialogPositiveListener and ImageDialogNegativeListener, which receive this
 * builder and the dialog, and the listener fields are package-visible so those classes can reach
 * them.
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

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

/**
 * Builds a BaseDialog from the thirdcustom_dialog layout with up to two buttons. The context must
 * be an Activity, because build() casts it to read the display size.
 */
public class ImageDialogBuilder {

	private Context context;
	
	private int count = 0;

	private String positiveText;
	DialogInterface.OnClickListener positiveListener;
	/**
	 * Boxed Boolean that is auto-unboxed in build's if checks. The false initializer keeps those
	 * checks from throwing on null.
	 */
	private Boolean positiveColorSet = false;
	private int positiveColor = 0;

	private String negativeText;
	DialogInterface.OnClickListener negativeListener;
	private Boolean negativeColorSet = false;
	private int negativeColor = 0;
	
	private Boolean flag = false;
	private int gravity = Gravity.CENTER;

	public ImageDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Values are read only here, so setters called after build() do not change dialogs that were
	 * already built.
	 */
	public BaseDialog build() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new dialog and layout are created on every call, so one builder can build several
		// independent dialogs.
		final BaseDialog dialog = new BaseDialog(context, R.style.newcustom_dialog);
		//新的自定义dialog。
		View layout = inflater.inflate(R.layout.thirdcustom_dialog, null);
		// 设置背景。
		ImageView imgDialog = (ImageView) layout.findViewById(R.id.img_thirdcuston_beijing);
		imgDialog.setBackgroundDrawable(NetworkUtil.loadDrawable(context, R.drawable.bg_thirdcuston_beijing));

		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Throws ClassCastException if the builder was created with a non-Activity context.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// The dialog is 60 pixels narrower than the display: a 720-pixel-wide display gives a
		// 660-pixel dialog.
		dialog.getWindow().getAttributes().width = display.getWidth()-60;
		
		if (positiveText != null) {
		
			((Button) layout.findViewById(R.id.btn_positiveButton)).setText(
					positiveText);
			// The click handlers never dismiss the dialog themselves; the supplied listener has to
			// do that.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.btn_positiveButton))
						.setOnClickListener(new ImageDialogPositiveListener(this, dialog));
			}
		} else {
			// GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
			layout.findViewById(R.id.btn_positiveButton).setVisibility(View.GONE);
		}
         
		// Applied even when the button is hidden because no text was set.
		if (positiveColorSet)
			((Button) layout.findViewById(R.id.btn_positiveButton))
					.setBackgroundColor(positiveColor);

		// Same rules as the positive button: a null text hides it, and a null listener leaves it
		// shown with no click handler.
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.btn_negativeButton)).setText(
					negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.btn_negativeButton))
						.setOnClickListener(new ImageDialogNegativeListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.btn_negativeButton).setVisibility(View.GONE);
		}

		if (negativeColorSet)
			((Button) layout.findViewById(R.id.btn_negativeButton))
					.setBackgroundColor(negativeColor);
		
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		
		return dialog;
	}
	
	/**
	 * Marks the color as explicitly chosen, so build() overrides the layout's default background
	 * even for a color value of 0.
	 */
	public ImageDialogBuilder setPositiveColor(int color) {
		positiveColorSet = true;
		positiveColor = color;
		return this;
	}

	/**
	 * A null text hides the button. A text with a null listener shows the button but attaches no
	 * click handler.
	 */
	public ImageDialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	/**
	 * Mirror of setPositiveButton for the negative button. Calling it twice keeps only the last
	 * text and listener.
	 */
	public ImageDialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * As with setPositiveColor, the flag makes build() apply even 0. For example,
	 * setNegativeColor(0) gives a fully transparent background instead of the layout's default.
	 */
	public ImageDialogBuilder setNegativeColor(int color) {
		negativeColorSet = true;
		negativeColor = color;
		return this;
	}
}
