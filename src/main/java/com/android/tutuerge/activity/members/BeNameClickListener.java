package com.android.tutuerge.activity.members;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;

/**
 * Handles the order button on BeNameActivity. Every click is first counted as an analytics event.
 * BenameOrderActivity then opens if a network is available; otherwise a no-network toast appears.
 */
class BeNameClickListener implements View.OnClickListener {
		final BeNameActivity activity;
		BeNameClickListener(BeNameActivity beNameActivity) {
			super();
			this.activity = beNameActivity;
		}

		@Override
		public void onClick(View v) {
			com.umeng.analytics.MobclickAgent.onEvent(activity,
					"button_bename_service_order_click_count");
	        if (NetworkUtil.isNetworkAvailable(activity.context)) {
	        	activity.startActivity(new Intent(activity.context,
	    				BenameOrderActivity.class));
	        	
			}else {
				
				// The stored toast is created on the first offline click and cancelled on later
				// ones. The visible message comes from a separate Toast.makeText.
				if (activity.toast == null) {
					activity.toast = new Toast(activity.context);
				}else {
					activity.toast.cancel();
				}
				Toast.makeText(activity.context, activity.getString(R.string.notNetwork), Toast.LENGTH_SHORT).show();
			}
		}
	}
