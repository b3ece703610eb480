/*
 * Caches a search row's name TextView, stored in the row view's tag.
 */
package com.android.tutuerge.adapter;

import android.widget.TextView;

class SearchViewHolder {
    TextView nameText;
}
