/*
 * Keeps a video row's thumbnail and name views, stored as the row's tag.
 */
package com.android.tutuerge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
    ImageView thumbnail;
    TextView nameText;
}
