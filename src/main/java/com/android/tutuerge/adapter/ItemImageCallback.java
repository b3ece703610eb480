/*
 * Bitmap-loader callback for an ItemListAdapter row. It shows the arriving bitmap in the list's
 * ImageView tagged with the url. If no file exists at the checked path, it also saves the bitmap
 * and points the AdItem's title image at the local copy through AdDao.
 */
package com.android.tutuerge.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.loader.BitmapCallback;

import java.io.File;

class ItemImageCallback implements BitmapCallback {
    final ItemListAdapter outer;
    private final LinearLayout.LayoutParams params;
    private final AdItem item;

    ItemImageCallback(ItemListAdapter outer, LinearLayout.LayoutParams params, AdItem item) {
	this.outer = outer;
	this.params = params;
	this.item = item;
    }

    public void onBitmapLoaded(Bitmap bitmap, String url) {
	if (bitmap != null) {
	    // 通过当前可视见图查找到tag为url的图片控件
	    ImageView imageview = (ImageView) outer.listView.findViewWithTag(url);
	    // A null result means no visible view carries the tag, because the row was recycled or is
	    // off screen; the bitmap is then neither shown nor saved.
	    if(imageview != null){
		imageview.setLayoutParams(params);
		imageview.setBackgroundColor(Color.TRANSPARENT);
		imageview.setImageBitmap(bitmap);
		File imageFile = new File(outer.imageUrl, url);
		// The image is saved and recorded only when no file exists at that path.
		if (!imageFile.exists()) {
		    ImageUtils.saveBitmap(outer.activity, url, bitmap);
		    
		    // 数据库 把网络图片的路径改为本地的图片路径
		    AdDao dao = new AdDao(outer.activity);
		    // The recorded local path is AppConstants.picDir with the url appended.
		    String imageURL = AppConstants.picDir + url;
		    dao.setTitleImageLocal(item.id, imageURL);
		}
	    }
	}
    }
}
