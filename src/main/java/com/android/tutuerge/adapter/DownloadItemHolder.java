package com.android.tutuerge.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tutuerge.common.TextProgress;

/**
 * Caches one download row's child views, so a recycled row is rebound without repeating
 * findViewById lookups.
 */
class DownloadItemHolder {
    ImageView thumbImage;
    LinearLayout infoLayout;
    TextView titleText;
    TextView subtitleText;
    LinearLayout container;

    LinearLayout footerLayout;
    TextProgress progressBar;
    TextProgress sizeProgress;

    LinearLayout actionLayout;
    ImageView iconImage;
    ImageButton playButton;
    ImageButton pauseButton;
    ImageButton deleteButton;
    ImageButton moreButton;
}
