/*
 * Holds the views of one download-list row so they are looked up once. The fields come in col1 and
 * col2 sets, each with an image, container, title, progress, select overlay, select button and
 * status button.
 */
package com.android.tutuerge.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tutuerge.common.TextProgress;

class DownloadItemHolder {
    ImageView col2Image;
    LinearLayout col2Container;
    TextView col1Title;
    TextView col2Title;
    LinearLayout col1Container;

    LinearLayout col2SelectOverlay;
    TextProgress col1Progress;
    TextProgress col2Progress;

    LinearLayout col1SelectOverlay;
    ImageView col1Image;
    ImageButton col1SelectButton;
    ImageButton col2SelectButton;
    ImageButton col1StatusButton;
    ImageButton col2StatusButton;
}
