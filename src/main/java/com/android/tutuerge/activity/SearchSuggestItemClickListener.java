/*
 * Copies the tapped hot keyword's name into searchInput without starting a search; an empty
 * hotItems list sets the input to an empty string.
 */
package com.android.tutuerge.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.tutuerge.model.SearchRecord;

/**
 * 类SearchSuggestItemClickListener 功能 热门搜索点击
  */
 class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {

	final SearchListActivity searchActivity;

	 SearchSuggestItemClickListener(SearchListActivity search) {
		this.searchActivity = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String itemKeywords;
        // position indexes hotItems directly, so the adapter must be showing that same list.
        if (searchActivity.hotItems.size()>0){
        	SearchRecord record = searchActivity.hotItems.get(position);
            itemKeywords = record.name; 
        }else itemKeywords ="";
        searchActivity.searchInput.setText(itemKeywords);
		
	}

}
