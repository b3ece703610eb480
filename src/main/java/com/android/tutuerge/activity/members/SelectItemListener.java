/*
 * Applies a choice from the timer dialog. The chosen index is stored on the activity, shown in
 * minutesView and saved for the member row through MembersDao, and then the dialog closes.
 */
package com.android.tutuerge.activity.members;

import android.content.DialogInterface;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

class SelectItemListener implements DialogInterface.OnClickListener {
		private final MembersDao dao;
		private final MembersModel model;
		final SettingMinuteClickListener owner;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.activity.minuteIndex = which;
			// Index 5 shows X; any other index shows minuteOptions[which], so which must fall
			// within that array.
			if (which == 5) {
				owner.activity.minutesView.setText("X");
			} else {
				owner.activity.minutesView.setText(owner.activity.minuteOptions[which] + "");
			}

			// The raw index, not the minute value, is what gets saved.
			this.dao.setTimer(this.model.id, which);
			owner.activity.timerDialog.dismiss();
		}

	SelectItemListener(final SettingMinuteClickListener owner, final MembersDao dao, final MembersModel model) {
		super();
		this.owner = owner;
		this.dao = dao;
		this.model = model;
	}
}
