/*
 * Click listener that forwards taps on the navbar's right-hand text, with the view, to
 * TopRightTextClick.
 */
package com.android.tutuerge;

import android.view.View;

class RightTextClickListener implements View.OnClickListener {

	final RabbitSongBaseActivity activity;

	RightTextClickListener(RabbitSongBaseActivity rabbitSongBaseActivity) {

		activity = rabbitSongBaseActivity;
	}

	@Override
	public void onClick(View v) {

		activity.TopRightTextClick(v);
	}

}
