/*
 * Shows each SearchRecord's name as one row of a list. getView inflates the row layout only when
 * no view is recycled, and caches its name TextView in a SearchViewHolder kept in the view's tag.
 * On every call it writes the name for the given position.
 */
package com.android.tutuerge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tutuerge.R;
import com.android.tutuerge.model.SearchRecord;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read directly by getCount and getView, so callers fill or replace this list themselves.
	 */
	public ArrayList<SearchRecord> items = new ArrayList<SearchRecord>();
	private LayoutInflater inflater;

	public SearchAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view,
			final ViewGroup viewGroup) {
		SearchViewHolder holder;
		if (view == null) {
			// The inflater is taken from the parent's context at each inflation; the stored
			// context is not used here.
			inflater = LayoutInflater.from(viewGroup.getContext());
			view = inflater.inflate(R.layout.adapter_searchitem, null);

			holder = new SearchViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.txt_adapter_searchitem_search_name);
			// Keeping the holder in the tag lets recycled rows skip findViewById.
			view.setTag(holder);
		} else {
			holder = (SearchViewHolder) view.getTag();
		}
		SearchRecord sr = items.get(position);
		holder.nameText.setText(sr.name);
		return view;
	}
}
