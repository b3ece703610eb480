/*
 * Handles the end of an OrderTask started from BenameOrderActivity. It re-enables the order button
 * first. If the task produced an order model, PayActivity opens; if not, a NullHintDialog shows
 * the result message.
 */
package com.android.tutuerge.activity.members;

import android.content.Intent;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.model.OrderModel;
import com.android.tutuerge.loader.OrderTask;
import com.android.tutuerge.loader.ResultCallback;
import com.android.tutuerge.view.NullHintDialog;

class OrderResultCallback implements ResultCallback {
		private final OrderTask orderTask;
		final BenameOrderActivity activity;
		OrderResultCallback(BenameOrderActivity activity,
				OrderTask orderTask) {
			super();
			this.activity = activity;
			this.orderTask = orderTask;
		}

		@Override
		public void onResult(com.android.tutuerge.common.ApiResult result) {
			// This runs before the branch, so the button is usable again whichever way the order
			// went.
			activity.orderButton.setClickable(true);
			activity.orderButton.setSelected(false);
			OrderModel orderModel = this.orderTask.getOrderResult();
			if (orderModel != null) {
				// The model's title is saved under qid in preferences before PayActivity starts.
				PrefsHelper.putString2(activity,
						"qid", orderModel.getTitle());
				Intent i = new Intent(activity,
						PayActivity.class);

				// The model's subtitle, url and imageUrl are passed as the body, detail and price
				// extras.
				i.putExtra("body", orderModel.getSubtitle());
				i.putExtra("detail", orderModel.getUrl());
				i.putExtra("price", orderModel.getImageUrl());
				activity.startActivity(i);
			} else {	
				NullHintDialog dialog = new NullHintDialog(activity, result.getMessage(),
						R.layout.dialog_order_null_hint);
				dialog.show();
			}
		}
	}
