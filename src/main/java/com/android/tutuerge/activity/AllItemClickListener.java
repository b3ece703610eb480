/*
 * Opens CategoryListActivity for a tapped entry of AllActivity's items. It passes type 2 plus the
 * entry's id, name, local title image and description as extras, and prefers the copy stored
 * through AdDao over the in-memory one.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;

/**
 * 类AllItemClickListener 功能 全部列表点击
  */
class AllItemClickListener implements AdapterView.OnItemClickListener {

	final AllActivity allActivity;

	/**
	 * 构造方法
	 */
	AllItemClickListener(AllActivity all) {
		this.allActivity = all;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AdItem info;
		// With an empty items list no entry is looked up, info stays null and the tap does
		// nothing.
		if (allActivity.items.size() > 0) {
			info = allActivity.items.get(position);
		} else {
			info = null;
		}
        if (info != null){ 
        	
		// 创建获取所点击列表的Info对象的Intent对象，并传递相应参数
		Intent intent = new Intent();
		AdDao dao = new AdDao(allActivity);
		AdItem storedItem = dao.find(info.id);
		intent.setClass(allActivity, CategoryListActivity.class);
		intent.putExtra("type", 2);
		// When AdDao finds a stored row for the id, that row supplies the extras; otherwise the
		// tapped item's own values are sent.
		if (storedItem != null) {
			intent.putExtra("ID", storedItem.id);
			intent.putExtra("name", storedItem.name);
			intent.putExtra("title", storedItem.titleimageLocal);
			intent.putExtra("desc", storedItem.desc);
		} else {
			intent.putExtra("ID", info.id);
			intent.putExtra("name", info.name);
			intent.putExtra("title", info.titleimageLocal);
			intent.putExtra("desc", info.desc);
		}
		
		allActivity.startActivity(intent);
		}
	}

}
