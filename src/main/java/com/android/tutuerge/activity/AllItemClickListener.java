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
		// An empty list leaves info null and the click does nothing.
		if (allActivity.items.size() > 0) {
			info = allActivity.items.get(position);
		} else {
			info = null;
		}
        if (info != null){ 
        	
		// 创建获取所点击列表的Info对象的Intent对象，并传递相应参数
		Intent catintent = new Intent();
		AdDao dao = new AdDao(allActivity);
		AdItem localItem = dao.findById3(info.id);
		catintent.setClass(allActivity, CategoryListActivity.class);
		catintent.putExtra("type", 2);
		// The database copy wins over the list item when one exists for the same id.
		if (localItem != null) {
			catintent.putExtra("ID", localItem.id);
			catintent.putExtra("name", localItem.name);
			// Extra title carries the image path, not a display title.
			catintent.putExtra("title", localItem.titleimageLocal);
			catintent.putExtra("desc", localItem.desc);
		} else {
			catintent.putExtra("ID", info.id);
			catintent.putExtra("name", info.name);
			catintent.putExtra("title", info.titleimageLocal);
			catintent.putExtra("desc", info.desc);
		}
		
		allActivity.startActivity(catintent);
		}
	}

}
