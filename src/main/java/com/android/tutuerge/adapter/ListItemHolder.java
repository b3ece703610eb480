/*
 * Caches one grid row's views, seven per column, so getView looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.android.tutuerge.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemHolder {
	LinearLayout col1Container;
	ImageView col1Image;
	TextView col1Title;

	TextView col1PlayNum;
	ImageButton col1ChooseButton;
	LinearLayout col1ChooseLayout;
	TextView col1DownloadText;

	LinearLayout col2Container;
	ImageView col2Image;
	TextView col2Title;
	TextView col2PlayNum;
	ImageButton col2ChooseButton;
	LinearLayout col2ChooseLayout;
	TextView col2DownloadText;
}
