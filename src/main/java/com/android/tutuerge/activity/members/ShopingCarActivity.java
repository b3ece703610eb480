/*
 * Shopping cart screen. initContent fills a ShopCartAdapter with five identical items built in
 * code and binds it to the list, and the top-right button flips an edit flag whose only effect
 * here is the button image.
 */
package com.android.tutuerge.activity.members;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.ShopCartAdapter;
import com.android.tutuerge.model.CartItem;

import java.util.ArrayList;

public class ShopingCarActivity extends RabbitSongBaseActivity {

//	=================================================================
//	私有字段, 变量
//	=================================================================
	private boolean editMode = false;
//	=================================================================
//	界面
//	=================================================================
	private ListView cartList;
	private ShopCartAdapter cartAdapter;

//	=================================================================
//	创建Activity
//	=================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("购物车");
		// rightButton comes from the base class; the normal delete image matches editMode starting
		// false.
		rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);
	}

	@Override
	public void initContent(LinearLayout parent) {
		//加载布局，绑定列表数据
		View v = View.inflate(this, R.layout.activity_shopingcar, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(v);
		cartList = (ListView) findViewById(R.id.shoping_carList);
		cartAdapter = new ShopCartAdapter(this,cartList);
		cartAdapter.items = buildCartItems();
		cartList.setAdapter(cartAdapter);
	}

	@Override
	public void TopRightButtonClick(View v) {
		// Each tap flips editMode; true shows btn_delete_click, false shows btn_delete_nomal.
		editMode = !editMode;
		if (editMode) {
			rightButton.setBackgroundResource(R.drawable.btn_delete_click);
		} else if (!editMode) {
			rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);
		}
	}
	/**
	 * 构建ListView数据
	 */
	private ArrayList<CartItem> buildCartItems() {
		ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
		// A new CartItem on each pass, so the five entries are separate objects with the same
		// name, a price of 299 and the same size text.
		for (int i = 0; i < 5; i++) {
			CartItem item = new CartItem();
			item.name = "河狸家族";
			item.price = 299F;
			item.size = "产品尺寸：15CM*24CM";
			cartItems.add(item);
		}
		return cartItems;
	}

}
