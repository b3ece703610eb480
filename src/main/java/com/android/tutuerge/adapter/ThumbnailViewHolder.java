/*
 * Holds a thumbnail row's poster, title, description and badge views, with a reference to an
 * ItemListAdapter.
 */
package com.android.tutuerge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ThumbnailViewHolder {
	public ImageView poster;
	public TextView title;
	public TextView descText;
	public TextView badgeText;
	
	final ItemListAdapter outer;
	public ThumbnailViewHolder(ItemListAdapter adapter) {
		outer = adapter;
	}
}
