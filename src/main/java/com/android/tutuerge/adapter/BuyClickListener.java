/*
 * Click listener that ShopCartAdapter creates for each row's buy label, holding a reference back
 * to that adapter.
 */
package com.android.tutuerge.adapter;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final ShopCartAdapter outer;

	BuyClickListener(ShopCartAdapter shopCartAdapter) {
		this.outer = shopCartAdapter;
	}

	public void onClick(View view) {

	}
}
