/*
 * When a CategoryLoadTask result is not a success, walks the task's items, rewrites the local
 * picture name of those AdDao already holds and inserts the rest, then has AllActivity reload its
 * list. A picture URL is titleimage as it is when NetworkUtil.isFullUrl accepts it; otherwise it
 * is the ReadPicUrl string resource with titleimage appended. The local name is
 * activity.defaultKey + NetworkUtil.toFileName(url) + ".png". Only new items trigger a cover
 * download, through the activity's imageLoader with a CoverImageCallback.
 */
package com.android.tutuerge.activity;

import android.text.TextUtils;

import com.android.tutuerge.R;
import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.loader.CategoryLoadTask;
import com.android.tutuerge.loader.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;

class AdListLoadCallback implements ResultCallback {
	private final CategoryLoadTask itemSource;
	final AllActivity activity;

	AdListLoadCallback(AllActivity allActivity,
			CategoryLoadTask categoryLoadTask) {
		super();
		activity = allActivity;
		itemSource = categoryLoadTask;
	}

	@Override
	public void onResult(ApiResult result) {
		// Either way the method ends with a single activity.loadList(): the loop calls it and
		// returns once the iterator is exhausted, so the trailing call runs only when isSuccess()
		// is true.
		if (!result.isSuccess()) {
			ArrayList<AdItem> items = itemSource.getItems();
			AdDao adDao = new AdDao(activity);
			Iterator<AdItem> iterator = items.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					activity.loadList();
					return;
				}
				AdItem item = iterator.next();
				String picUrl = "";
				if (adDao.find(item.id) != null) {
					// already stored: only refresh the local picture path
					if (NetworkUtil.isFullUrl(item.titleimage).booleanValue()) {
						picUrl = item.titleimage;
					} else {
						// Relative paths get the resource text as a prefix, e.g. a titleimage of
						// "pic/1.jpg" becomes that text followed by "pic/1.jpg".
						picUrl = new StringBuilder(String.valueOf(activity
								.getResources().getString(R.string.ReadPicUrl))).append(
								item.titleimage).toString();
					}

					item.titleimageLocal = (new StringBuilder(String.valueOf(activity.defaultKey))
							.append(NetworkUtil.toFileName(picUrl)).append(".png").toString());
					adDao.update(item);

				} else {
					if (NetworkUtil.isFullUrl(item.titleimage).booleanValue()) {
						picUrl = item.titleimage;
					} else {
						picUrl = new StringBuilder(String.valueOf(activity
								.getResources().getString(R.string.ReadPicUrl))).append(
								item.titleimage).toString();
					}

					if (!TextUtils.isEmpty(picUrl)) {
						activity.imageLoader.loadBitmap(picUrl,
								new CoverImageCallback(this, item));
					}

					if (NetworkUtil.isFullUrl(item.titleimage).booleanValue()) {
						picUrl = item.titleimage;
					} else {
						picUrl = new StringBuilder(String.valueOf(activity
								.getResources().getString(R.string.ReadPicUrl))).append(
								item.titleimage).toString();
					}

					// New rows store empty strings for bgimageLocal and iconimageLocal; only
					// titleimageLocal gets a derived name.
					item.bgimageLocal = ("");
					item.titleimageLocal = (new StringBuilder(String.valueOf(activity.defaultKey))
							.append(NetworkUtil.toFileName(picUrl)).append(".png").toString());
					item.iconimageLocal = ("");
					adDao.insert(item);
				}
			}
		}
		activity.loadList();

	}

}
