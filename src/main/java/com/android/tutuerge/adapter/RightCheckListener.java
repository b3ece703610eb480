/*
 * Click handler for a right cell's delete button; it toggles that item's selection and does
 * nothing unless the adapter is in edit mode.
 */
package com.android.tutuerge.adapter;

import android.view.View;

final class RightCheckListener implements View.OnClickListener {

	final CollectListAdapter adapter;
	private final int position;
	
	RightCheckListener(CollectListAdapter adapter, int position)
    {
        this.adapter = adapter;        
        this.position = position;
    }

	@Override
	public void onClick(View v) {

		if (adapter.editMode) {
			adapter.toggleSelect(this.position);
		}

	}
}
