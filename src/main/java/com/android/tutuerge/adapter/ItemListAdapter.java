/*
 * Feeds AdItem rows to a ListView; each row shows a poster, name, description and an optional
 * status badge. getView fixes the poster size from the first measurement, then picks the image
 * source. It uses the file named in titleimageLocal when that loads; otherwise it asks
 * BitmapLoader for the remote URL. When the loader answers later, a callback finds the row's
 * ImageView by its tag, shows the bitmap, saves it and records the local path through AdDao.
 */
package com.android.tutuerge.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.R;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.loader.BitmapCallback;
import com.android.tutuerge.loader.BitmapLoader;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

	Activity activity;
	ListView listView;
	public int selectedIndex = -1;

	/**
	 * Poster size measured on the first getView call and reused for every later row; -1 marks it
	 * as not yet measured.
	 */
	int itemWidth = -1;

	int itemHeight = -1;

	private LayoutInflater inflater;

	/**
	 * Remote URL computed by the most recent getView call; ItemImageCallback also reads this field
	 * when it runs.
	 */
	String imageUrl = "";

	private BitmapLoader loader = null;

	public ItemListAdapter(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		inflater = LayoutInflater.from(this.activity);

		// 创建图片加载器实例
		loader = new BitmapLoader(this.activity);
	}

	/**
	 * Read directly by getCount and getItem, so getItem throws IndexOutOfBoundsException for a
	 * position outside 0 to size minus 1.
	 */
	public ArrayList<AdItem> items = new ArrayList<AdItem>();

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Row ids are the positions themselves, so an item's id shifts when entries are inserted or
	 * removed before it.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final AdItem item = (AdItem) getItem(position);
		// A new holder is built on every call and not kept in the view's tag, so the findViewById
		// lookups below run for recycled views too.
		ThumbnailViewHolder holder = new ThumbnailViewHolder(this);
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_all, null);
		}

		// A null entry returns the view as inflated, or as it was left by the row it was recycled
		// from.
		if (item != null) {
			holder.poster = (ImageView) view
					.findViewById(R.id.img_listitem_all_imgicon);
			holder.title = (TextView) view
					.findViewById(R.id.txt_listitem_all_txt_name);
			holder.badgeText = (TextView) view
					.findViewById(R.id.txt_listitem_all_txt_type);
			holder.descText = (TextView) view
					.findViewById(R.id.txt_listitem_all_txt_desc);

			// The placeholder is set first so a recycled view does not keep showing the previous
			// row's poster while this one loads.
			holder.poster.setImageResource(R.drawable.categoryloding);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, 0);
			/**********************************************************************************************
			 *** 测量图片控件的大小并作为固定大小
			 **********************************************************************************************/
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// UNSPECIFIED specs let the poster report its natural size from its layout and current
			// drawable, which is the placeholder set above.
			holder.poster.measure(w, h);
			// Only the first measurement is kept. For example, if the first row measures 200x150,
			// every later poster gets 200x150 whatever it measures itself.
			if (itemWidth == -1) {
				itemWidth = holder.poster.getMeasuredWidth();
				itemHeight = holder.poster.getMeasuredHeight();
				params.width = itemWidth;
				params.height = itemHeight;
			} else {
				params.width = itemWidth;
				params.height = itemHeight;
			}
			// LayoutParams margins are in pixels, so these gaps look larger or smaller depending
			// on screen density.
			params.leftMargin = 30;
			params.rightMargin = 20;
			params.topMargin = 30;
			params.bottomMargin = 30;

			/**********************************************************************************************
			 *** 先在本地文件夹中查找有没有与此URL对应的图片文件,有的话就使用SD卡中的图片,否则从网络下载并缓存到SD卡中
			 **********************************************************************************************/
			if (item.titleimageLocal != null && item.titleimageLocal.length() > 0) {
				Bitmap bitmap = ImageUtils.loadBitmap(this.activity, item.titleimageLocal);
				// A null bitmap means the recorded local file could not be loaded, so the code
				// falls back to the network path.
				if (bitmap == null) {
					// A full URL is used as-is; otherwise titleimage is appended to the ReadPicUrl
					// string resource.
					if (NetworkUtil.isFullUrl(item.titleimage)) {
						imageUrl = item.titleimage;
					} else {
						imageUrl = activity.getResources().getString(R.string.ReadPicUrl) + item.titleimage;
					}
					if (TextUtils.isEmpty(imageUrl)) {
						holder.poster.setVisibility(View.GONE);
					} else {
						// 将本条记录URL对应的文件名作为ImageView的TAG属性保存
						holder.poster.setTag(NetworkUtil.toFileName(imageUrl) + ".png");

						// The callback finds this ImageView with findViewWithTag, so the tag set
						// above must equal the url the loader passes back. Once the row is
						// recycled for another item, its tag differs and the update is dropped.
						Bitmap remoteBitmap = loader.loadBitmap(imageUrl,
								new BitmapCallback() {

									public void onBitmapLoaded(Bitmap bitmap,
											String url) {
										if (bitmap != null) {

											// 通过当前可视见图查找到tag为url的图片控件
											ImageView imageview = (ImageView) listView
													.findViewWithTag(url);
											if (imageview != null) {
												imageview
														.setLayoutParams(params);
												imageview
														.setBackgroundColor(Color.TRANSPARENT);
												imageview
														.setImageBitmap(bitmap);
												// This callback saves the file and updates the
												// database every time, without the existence check
												// that ItemImageCallback makes.
												ImageUtils.saveBitmap(
														activity, url, bitmap);
												// 数据库
												AdDao dao = new AdDao(activity);
												String imageURL = AppConstants.picDir + url;
												dao.setTitleImageLocal(item.id, imageURL);
											}
										}
									}
								});
						// A non-null return is shown at once; null means the image is pending, and
						// the placeholder stays until the callback fires.
						if (remoteBitmap == null) {
							holder.poster.setLayoutParams(params);
							holder.poster
									.setImageResource(R.drawable.categoryloding);
						} else {
							holder.poster.setLayoutParams(params);
							holder.poster
									.setBackgroundColor(Color.TRANSPARENT);
							holder.poster.setImageBitmap(remoteBitmap);
						}
					}
				} else {
					holder.poster.setLayoutParams(params);
					holder.poster.setBackgroundColor(Color.TRANSPARENT);
					holder.poster.setImageBitmap(bitmap);
				}

			} else {
				// 判断是否为完整的URL
				if(NetworkUtil.isFullUrl(item.titleimage)){
					imageUrl = item.titleimage;
				}else{
					imageUrl = activity.getResources().getString(R.string.ReadPicUrl) + item.titleimage;
				}

				if (TextUtils.isEmpty(imageUrl)) {
					holder.poster.setVisibility(View.GONE);
				} else {
					// 将本条记录URL对应的文件名作为ImageView的TAG属性保存
					holder.poster.setTag(NetworkUtil.toFileName(imageUrl) + ".png");
					// This branch runs when no local path is recorded. Its callback writes the
					// file and the database entry only when the file is absent.
					Bitmap bitmap = loader.loadBitmap(imageUrl,
							new ItemImageCallback(this, params,
									item));
					if (bitmap == null) {
						holder.poster.setLayoutParams(params);
						holder.poster.setImageResource(R.drawable.categoryloding);
					} else {
						holder.poster.setLayoutParams(params);
						holder.poster
								.setBackgroundColor(Color.TRANSPARENT);
						holder.poster.setImageBitmap(bitmap);
					}
				}
			}

			holder.title.setText(item.name);
			holder.descText.setText(item.desc);

			// Status 0 hides the badge, 1 shows HOT and 2 shows New; any other value leaves the
			// badge as the recycled view had it.
			if(item.status==0){
				holder.badgeText.setVisibility(View.GONE);
			}else if (item.status == 1) {
				holder.badgeText.setVisibility(View.VISIBLE);
				holder.badgeText.setText("HOT");
			} else if (item.status == 2) {
				holder.badgeText.setVisibility(View.VISIBLE);
				holder.badgeText.setText("New");
			}
		}
		return view;
	}

	/**
	 * Every row stays enabled; this override only defers to BaseAdapter.
	 */
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

}
