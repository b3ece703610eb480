/*
 * Click listener that ShopCartAdapter builds for each row's share label, keeping a reference to
 * that adapter.
 */
package com.android.tutuerge.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShopCartAdapter outer;

	ShareClickListener(ShopCartAdapter shopCartAdapter) {
		this.outer = shopCartAdapter;
	}

	public void onClick(View view) {

	}
}
