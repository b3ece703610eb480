/*
 * Per-row listener that fixes a position when it is built and calls toggleSelection for it. It
 * reads the adapter's editMode at click time, so switching modes needs no new listener.
 */
package com.android.tutuerge.adapter;

import android.view.View;

/**
 * Choose button; toggles selection only in edit mode, otherwise ignored.
 */
class Col1ChooseButtonListener implements View.OnClickListener {
	private final int position;
	final CategoryMediaAdapter outer;

	Col1ChooseButtonListener(CategoryMediaAdapter adapter, int position) {
		super();
		outer = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (outer.editMode) {// 编辑模式有用
			outer.toggleSelection(this.position);
		}
	}
}
