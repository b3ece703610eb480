/*
 * Click listener that forwards taps on the navbar's right button, with the view, to
 * TopRightButtonClick.
 */
package com.android.tutuerge;

import android.view.View;

class RightClickListener implements View.OnClickListener {

	final RabbitSongBaseActivity activity;

	RightClickListener(RabbitSongBaseActivity rabbitSongBaseActivity) {

		activity = rabbitSongBaseActivity;
	}

	@Override
	public void onClick(View v) {

		activity.TopRightButtonClick(v);
	}

}
