/*
 * Holds the two cells of one row, left as col1 and right as col2, each with its container, image,
 * title, delete button and selection overlay; getView fills it once per inflated row.
 */
package com.android.tutuerge.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Viewholder holds refs of components in a row
 */
class ViewHolder {
	LinearLayout col1Layout;
	LinearLayout col2Layout;
	ImageView col1Image;
	TextView col1Title;
	ImageView col2Image;
	TextView col2Title;
	ImageButton col1DeleteButton;
	ImageButton col2DeleteButton;
	LinearLayout col1SelectOverlay;
	LinearLayout col2SelectOverlay;
}
