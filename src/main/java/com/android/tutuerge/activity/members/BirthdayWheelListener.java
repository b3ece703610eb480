/*
 * Keeps BenameOrderActivity's birthday and lunar texts in step with a WheelDialog: each wheel
 * change rewrites both.
 */
package com.android.tutuerge.activity.members;

import com.android.tutuerge.view.wheelview.OnWheelChangedListener;
import com.android.tutuerge.view.wheelview.WheelDialog;

class BirthdayWheelListener implements OnWheelChangedListener {
		private final WheelDialog picker;
		final BenameOrderActivity activity;

		BirthdayWheelListener(final BenameOrderActivity activity, final WheelDialog picker1) {
			super();
			this.activity = activity;
			this.picker = picker1;
		}

		@Override
		public void onWheelChanged(final String year, final String month, final String day, final String hour) {
			// For year 2015, month 3, day 8 and hour 10 this shows 2015年3月8日10时. The strings are
			// joined as given, without padding.
			activity.birthdayText.setText(year + "年" + month + "月" + day + "日" + hour + "时");
			activity.lunarText.setText(this.picker.getLunarText());
		}
	}
