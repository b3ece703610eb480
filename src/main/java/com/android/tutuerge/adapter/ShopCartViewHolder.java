/*
 * Caches one cart row's views, kept in the row's tag, so later binds skip findViewById.
 */
package com.android.tutuerge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopCartViewHolder {
    ImageView photo;
    TextView shopName;
    TextView shopSize;
    TextView shopPrice;
    TextView shareButton;//分享
    TextView buyButton;//购买    
}
