/*
 * Binds CartItem entries to shopping-cart rows that show a photo, name, size, price, and share and
 * buy labels. getView inflates a row only when none is recycled and keeps its views in a
 * ShopCartViewHolder stored as the row's tag. It then fills the texts from items at the given
 * position and attaches fresh share and buy listeners. Finally it measures the photo to fix one
 * size shared by all rows.
 */
package com.android.tutuerge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tutuerge.R;
import com.android.tutuerge.model.CartItem;
import com.android.tutuerge.loader.BitmapLoader;

import java.util.ArrayList;

/**
 * 购物车列表适配器
 */
public class ShopCartAdapter extends BaseAdapter {
    /**
     * Starts out null, so callers must assign a list before the adapter is queried; getCount calls
     * items.size() and would throw NullPointerException.
     */
    public ArrayList<CartItem> items;
    private Context context;
    private LayoutInflater inflater;
    // 图片加载器
    private BitmapLoader loader = null;
    /**
     * Photo size taken from the first measurement and shared by all later rows; -1 means not yet
     * measured.
     */
    int itemWidth = -1, itemHeight = -1;
    // 图片地址
    private String imageUrl = "";
    private View container;

    public ShopCartAdapter(Context context, View container) {
	this.context = context;
	this.container = container;
	// 实例化图片加载器
	loader = new BitmapLoader(context);
    }

    @Override
    public int getCount() {
	return items.size();
    }

    @Override
    public Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
	ShopCartViewHolder holder;
	if (view == null) {
	    // The inflater comes from the parent's context on each new inflation, not from the context
	    // passed to the constructor.
	    inflater = LayoutInflater.from(viewGroup.getContext());
	    view = inflater.inflate(R.layout.listitem_shopingcar, null);
	    holder = new ShopCartViewHolder();
	    holder.photo = (ImageView) view.findViewById(R.id.img_shopcar_shopphoto);
	    holder.shopName = (TextView) view.findViewById(R.id.txt_shopcar_shopname);
	    holder.shopSize = (TextView) view.findViewById(R.id.txt_shopcar_shopsize);
	    holder.shopPrice = (TextView) view.findViewById(R.id.txt_shopcar_shopprice);
	    holder.shareButton = (TextView) view.findViewById(R.id.txt_shopcar_share);
	    holder.buyButton = (TextView) view.findViewById(R.id.txt_shopcar_shoping);
	    // Storing the holder as the tag lets recycled rows reuse these lookups.
	    view.setTag(holder);
	} else {
	    holder = (ShopCartViewHolder) view.getTag();
	}

	holder.shopName.setText(items.get(position).name);
	// Price gets a ￥ prefix, so a price of 25 is shown as ￥25.
	holder.shopPrice.setText("￥" + items.get(position).price);
	holder.shopSize.setText(items.get(position).size);

	// New listener objects replace the previous ones on every bind, so a recycled row never keeps
	// listeners from its earlier binding.
	holder.shareButton.setOnClickListener(new ShareClickListener(this));

	holder.buyButton.setOnClickListener(new BuyClickListener(this));

	final android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
	/** 测量图片控件的大小并作为固定大小 **/
	int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	holder.photo.measure(w, h);
	// The first call records the measured size and later calls copy it; for example, 120x120 from
	// the first row applies to every row.
	if (itemWidth == -1) {
	    itemWidth = holder.photo.getMeasuredWidth();
	    itemHeight = holder.photo.getMeasuredHeight();
	    params.width = itemWidth;
	    params.height = itemHeight;
	} else {
	    params.width = itemWidth;
	    params.height = itemHeight;
	}
	return view;
    }
}
