/*
 * Click listener that forwards each navbar back-button tap, with its view, to the owning
 * activity's TopLeftButtonClick.
 */
package com.android.tutuerge;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final RabbitSongBaseActivity activity;

	BackClickListener(RabbitSongBaseActivity rabbitSongBaseActivity) {

		activity = rabbitSongBaseActivity;
	}

	@Override
	public void onClick(View v) {
		activity.TopLeftButtonClick(v);
	}

}
