/*
 * Binds videos into a two-column grid in which each list row shows two items, and turns taps into
 * playback or download selection. getView fills both columns from items, loads thumbnails through
 * BitmapLoader with Col1ImageCallback and Col2ImageCallback, and sets click listeners that call
 * back into playItem or toggleSelection. editMode is shared state read by those listeners: while
 * it is on, taps move videos in and out of selectedItems. setEditMode(false) then runs
 * startDownloads, which checks storage and network, records each selected video in DownloadDao,
 * hands it to the application and sends a broadcast. The query fields travel to the player
 * together with the whole item list.
 */
package com.android.tutuerge.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.player.VideoViewPlayingActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class CategoryMediaAdapter extends BaseAdapter {
	private BitmapLoader imageLoader = null;// 网络图片加载器

	public ArrayList<VideoInfo> items;// 栏目列表 品牌列表 等列表

	/**
	 * Holds the same VideoInfo objects as items; toggleSelection keeps it in step with each item's
	 * selected flag, and startDownloads empties it on every outcome.
	 */
	public ArrayList<VideoInfo> selectedItems;// 要下载的项
	public int lastSelected = -1;

	/**
	 * Searched by tag in the image callbacks to find the ImageView waiting for a thumbnail.
	 */
	View rootView;// 父视图
	Activity activity;
	private LayoutInflater inflater;
	private MainApplication app;
	DownloadDao downloadDb;// 下载数据库

	/**
	 * Thumbnail size in pixels, computed on the first getView call and reused afterwards; -1 means
	 * not yet computed.
	 */
	int columnWidth = -1;
	int columnHeight = -1;
	int screenWidth;
	int screenHeight;
	private String tag = "CategoryMediaListAdapter";

	/**
	 * Read directly by the item click listeners to decide whether a tap plays a video or toggles
	 * its selection.
	 */
	Boolean editMode = false;// 非编辑模式
	/**
	 * Stays empty when external storage isn't mounted at construction, which makes startDownloads
	 * skip the on-disk progress check.
	 */
	private String storagePath = "";
	private final String tutuDir = Environment.getExternalStorageDirectory()
			.getPath() + "/tutu/";// SDCARD主目录
	private final String mediaDir = Environment.getExternalStorageDirectory()
			.getPath() + "/tutu/media/";// SDCARD媒体文件目录
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Query parameters for the current list; playItem forwards them unchanged to the player as
	 * extras.
	 */
	public int classKey = 0;
	public int pageSize = 6;
	public int pageNo = 1;
	public int queryType = 1;
	public int mediaType = 0;

	/**
	 * Assumes the activity's application is a MainApplication, since the cast fails otherwise.
	 * Screen size is read once here and not refreshed later.
	 */
	public CategoryMediaAdapter(Activity activity, View rootView) {
		super();
		this.items = new ArrayList<VideoInfo>();
		this.selectedItems = new ArrayList<VideoInfo>();
		this.rootView = rootView;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.imageLoader = new BitmapLoader(this.activity);
		this.app = (MainApplication) this.activity.getApplication();
		this.downloadDb = new DownloadDao(this.activity);
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The folders are created only when storage is mounted; mkdir creates a single level, so
		// tutu must exist before tutu/media.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {// 挂载成功
			// 创建SD文件夹
			File sdFile = new File(tutuDir);
			if (!sdFile.exists()) {
				sdFile.mkdir();
			}
			File mediaFile = new File(mediaDir);
			if (!mediaFile.exists()) {
				mediaFile.mkdir();
			}
			storagePath = Environment.getExternalStorageDirectory()
					.getPath();
		}
	}

	/**
	 * 计算行数
	 */
	private int rowCount(int itemCount) {
		// Rounds up so an odd last item gets a row of its own, e.g. 5 items give 5 / 2 = 2, plus
		// 1, for 3 rows.
		int append = 0;
		if (itemCount % 2 == 1) {
			append = 1;
		}
		return (itemCount / 2 + append);
	}

	/**
	 * 返回mp4名称
	 */
	private String mp4Name(int VideoId, int Duration) {
		// Produces names such as 42.mp4, the form startDownloads looks for under tutu/media.
		return Integer.toString(VideoId) + ".mp4";
	}

	// 下载
	private final void startDownloads() {
		// Every item's selected flag is cleared first, so no item stays marked as selected after
		// this call, whatever the outcome.
		int selectCount = 0;
		for (int i = 0; i < items.size(); i++) {
			items.get(i).selected = false;
		}

		if (this.selectedItems != null) {
			selectCount = selectedItems.size();
			long sdCardSpare = NetworkUtil.getSdFreeSpace();

			// Free space is compared with 50 before any network check; below that, the whole
			// selection is dropped.
			if (sdCardSpare < 50) {// 不够50M
				Toast.makeText(activity, "SD卡不足50M，不加入下载列表",
						Toast.LENGTH_SHORT).show();
				selectedItems.clear();
				return;
			}
			if (selectCount > 0) {
				// Without a network the selection is discarded, not kept for a later attempt.
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					this.selectedItems.clear();
					Toast.makeText(activity, "无网络连接,不加入下载", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 如果不允许3G下载
					if (NetworkUtil.isMobileDataBlocked(activity)) {
						Toast.makeText(activity, "当前无wifi，且设置不允许3G下载",
								Toast.LENGTH_SHORT).show();
						this.selectedItems.clear();
					} else {
						Toast.makeText(activity,
								"您选择了" + selectCount + "视频文件进行下载",
								Toast.LENGTH_SHORT).show();
						// This local DownloadDao shadows the field; both are built from the same
						// activity.
						DownloadDao downloadDb = new DownloadDao(activity);
						for (int i = 0; i < selectCount; i++) {
							VideoInfo item = selectedItems.get(i);
							// 确认不在下载栏目后继续
							if (downloadDb.isDownloaded(item.id)) {
								continue;
							}
							MobclickAgent
									.onEvent(this.activity,
											"dowmload_active_count");// 添加下载进统列表统计
							// The stored record, if any, is read before the insert below, so an
							// earlier entry keeps its progress.
							VideoInfo oldItem = downloadDb.find(item.id);
							// 是否曾经下载过
							if (!"".equals(this.storagePath)) {
								String fileFullName = mp4Name(item.id,
										item.id);
								if (fileExists(this.storagePath
										+ "/tutu/media/" + fileFullName)) {
									item.progress = oldItem == null ? 0 : oldItem.progress;
								} else {
									item.progress = 0;
								}
							}

							// The item starts as a new download; its record is inserted when absent and marked
							// queued before the application is told, and all of it before the broadcast below.
							item.downloadStatus = 0;
							if (oldItem == null) {
								downloadDb.insert(item);
							}
							downloadDb.setDownloaded(item.id);
							this.app.addVideo(item);
						}
						// 发送广播
						Intent intent = new Intent("com.fy.download");
						intent.putExtra("downFlag", 2);
						activity.sendBroadcast(intent);
						this.selectedItems.clear();
					}
				}
			}
		}
		// Reached on every path except the low-space early return.
		notifyDataSetChanged();
	}

	/**
	 * 判断文件是否存在
	 */
	private boolean fileExists(String strFile) {
		// Any exception thrown while checking is swallowed and reported as false.
		boolean bfile = false;
		try {
			File file = new File(strFile);
			if (file.exists()) {
				bfile = true;
			} else {
				bfile = false;
			}
		} catch (Exception e) {
		}
		return bfile;
	}

	// 切换选择
	void toggleSelection(int position) {

		// position indexes items, not a grid row. Removal matches by id and stops at the first
		// match.
		VideoInfo item = this.items.get(position);

		if (item.selected) {
			for (int i = 0; i < selectedItems.size(); i++) {
				if (selectedItems.get(i).id == item.id) {
					selectedItems.remove(i);
					break;
				}
			}
			item.selected = false;
		} else {
			this.selectedItems.add(item);
			item.selected = true;
		}
		this.items.set(position, item);
		notifyDataSetChanged();
	}

	/**
	 * Starts VideoViewPlayingActivity with the tapped video, its index in items, urlFlag 1, the
	 * query fields and the full item list.
	 */
	final void playItem(int position) {
		Log.e("VideoListActivity", "选择第" + position + "个");
		Intent intent = new Intent();
		intent.setClass(activity, VideoViewPlayingActivity.class);
		VideoInfo vItem = this.items.get(position);
		intent.putExtra("videoInfo", vItem);
		intent.putExtra("position", position);// 位置
		intent.putExtra("urlFlag", 1);

		intent.putExtra("ClassKey", this.classKey);
		intent.putExtra("PageSize", this.pageSize);
		intent.putExtra("PageNo", this.pageNo);
		intent.putExtra("QueryType", this.queryType);
		intent.putExtra("MediaType", this.mediaType);

		// The whole items list is stored as the single element of infoList.
		ArrayList listitem = new ArrayList<ArrayList<VideoInfo>>();
		listitem.add(this.items);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("infoList", listitem);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Redraws first so the choose buttons show or hide; leaving edit mode then submits whatever is
	 * selected.
	 */
	public void setEditMode(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
		if (!editMode) {
			// 开始下载的请求
			startDownloads();
		}
	}

	/**
	 * Unlike setEditMode(false), this drops the selection without starting any download.
	 */
	public void resetSelection(boolean mode) {
		editMode = mode;
		for (int i = 0; i < items.size(); i++) {
			items.get(i).selected = false;
		}
		if (selectedItems != null && selectedItems.size() > 0) {
			selectedItems.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts rows, not videos, because each row holds two items.
		return rowCount(items.size());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// One row covers two item indices: row 2 covers items 4 and 5. With 5 items, index 5 is
		// out of range, so that row's second column is hidden.
		int col1Index = position * 2;
		int col2Index = col1Index + 1;
		ListItemHolder holder = null;
		// New rows are inflated and their views cached in a ListItemHolder stored as the row's
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listitem_category,
					null);
			holder = new ListItemHolder();

			holder.col1Container = (LinearLayout) convertView
					.findViewById(R.id.layout_listitem_category_ly_col1);
			holder.col2Container = (LinearLayout) convertView
					.findViewById(R.id.layout_listitem_category_ly_col2);
			holder.col1Image = (ImageView) convertView
					.findViewById(R.id.img_listitem_category_video_image_col1);
			holder.col2Image = (ImageView) convertView
					.findViewById(R.id.img_listitem_category_video_image_col2);
			holder.col1Title = (TextView) convertView
					.findViewById(R.id.txt_listitem_category_video_name_col1);
			holder.col2Title = (TextView) convertView
					.findViewById(R.id.txt_listitem_category_video_name_col2);
			holder.col1PlayNum = (TextView) convertView
					.findViewById(R.id.txt_listitem_category_play_num_col1);
			holder.col2PlayNum = (TextView) convertView
					.findViewById(R.id.txt_listitem_category_play_num_col2);

			holder.col1ChooseButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_listitem_category_play_choose_btn1);
			holder.col2ChooseButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_listitem_category_play_choose_btn2);
			holder.col1ChooseLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_listitem_category_play_choose_lay1);
			holder.col2ChooseLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_listitem_category_play_choose_lay2);
			holder.col1DownloadText = (TextView) convertView
					.findViewById(R.id.txt_listitem_category_isdownload_txt1);
			holder.col2DownloadText = (TextView) convertView
					.findViewById(R.id.txt_listitem_category_isdownload_txt2);
			convertView.setTag(holder);// 绑定ViewHolder对象
			holder.col1Image.setBackgroundDrawable(NetworkUtil.loadDrawable(
					this.activity, R.drawable.pic_medialoding));
			holder.col2Image.setBackgroundDrawable(NetworkUtil.loadDrawable(
					this.activity, R.drawable.pic_medialoding));
		} else {
			// 取出ViewHolder对象
			holder = (ListItemHolder) convertView.getTag();
		}
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		holder.col1Image.measure(w, h);
		// A new LayoutParams is made for each bind and shared by both column images and their
		// callbacks.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, 0);
		// Subtracts 44 px from the screen width, halves the rest, and keeps a 338:222 ratio. On a
		// 720 px screen: (720 - 44) / 2 = 338 wide and 338 * 222 / 338 = 222 high.
		if (columnWidth == -1) {
			columnWidth = (screenWidth - 44) / 2;
			columnHeight = columnWidth * 222 / 338;

			params.width = columnWidth;
			params.height = columnHeight;

		} else {
			params.width = columnWidth;
			params.height = columnHeight;
		}

		// 第一列
		if (col1Index + 1 <= items.size()) {

			final VideoInfo col1Item = items.get(col1Index);
			holder.col1Title.setText(col1Item.name);
			holder.col1PlayNum.setText(String.valueOf(col1Item.playCount));
			// Selection is redrawn on every bind because a recycled row still shows the previous
			// item's state; the overlay background alpha is 80 out of 255.
			if (col1Item.selected) {
				holder.col1ChooseButton.setBackgroundResource(R.drawable.btn_generalselected);
				holder.col1ChooseLayout.setVisibility(View.VISIBLE);
				holder.col1ChooseLayout.getBackground().setAlpha(80);// 透明度0~255透明度值
			} else {
				holder.col1ChooseButton.setBackgroundResource(R.drawable.btn_general_nomal);
				holder.col1ChooseLayout.setVisibility(View.GONE);
			}

			// In edit mode, a video already in the download records shows the downloaded label
			// instead of the choose button, so it can't be selected.
			if (editMode) {// 编辑模式
				boolean isExist = this.downloadDb.isDownloaded(col1Item.id);// 确认不在下载栏目
				if (!isExist) {
					holder.col1ChooseButton.setVisibility(View.VISIBLE);
					holder.col1DownloadText.setVisibility(View.GONE);
				} else {
					holder.col1ChooseButton.setVisibility(View.GONE);
					holder.col1DownloadText.setVisibility(View.VISIBLE);
				}
			} else {//非编辑
				holder.col1ChooseButton.setVisibility(View.GONE);
				holder.col1ChooseLayout.setVisibility(View.GONE);
				holder.col1DownloadText.setVisibility(View.GONE);
			}
			String url1 = "";
			// Relative illustration paths are prefixed with the ReadPicUrl string resource.
			if (NetworkUtil.isFullUrl(col1Item.illustration)) {
				url1 = col1Item.illustration;
			} else {
				url1 = this.activity.getResources().getString(R.string.ReadPicUrl)
						+ col1Item.illustration;
			}
			if (TextUtils.isEmpty(url1)) {
				holder.col1Image.setVisibility(View.GONE);
			} else {
				// The callback finds the view with the filename it is handed, so this tag
				// (URL-derived file name plus .png) must match that name.
				holder.col1Image.setTag(NetworkUtil
						.toFileName(url1) + ".png");
				holder.col1Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Bitmap col1Bitmap = imageLoader.loadBitmap(url1,
						new Col1ImageCallback(this, params));
				// A null result shows the loading placeholder; the callback replaces it if a
				// bitmap for this tag arrives while the view still carries it.
				if (col1Bitmap == null) {
					holder.col1Image.setLayoutParams(params);
					holder.col1Image.setBackgroundDrawable(NetworkUtil
							.loadDrawable(this.activity, R.drawable.pic_medialoding));// 默认图片
				} else {
					holder.col1Image.setLayoutParams(params);
					holder.col1Image.setBackgroundColor(Color.TRANSPARENT);// 设置透明
					holder.col1Image.setImageBitmap(col1Bitmap);
				}
			}
			// Listeners are set again on every bind so they carry this row's current index and
			// item.
			holder.col1Container
					.setOnClickListener(new Col1ItemClickListener(this,
							col1Index, col1Item));// 第1列

			holder.col1ChooseButton
					.setOnClickListener(new Col1ChooseButtonListener(this,
							col1Index));// 第1列下载按钮
		}

		// 第二列
		if ((col2Index + 1) <= items.size()) {
			final VideoInfo col2Item = items.get(col2Index);
			holder.col2Title.setText(col2Item.name);
			holder.col2PlayNum.setText(String.valueOf(col2Item.playCount));
			if (col2Item.selected) {
				holder.col2ChooseButton
						.setBackgroundResource(R.drawable.btn_generalselected);
				holder.col2ChooseLayout.setVisibility(View.VISIBLE);
				holder.col2ChooseLayout.getBackground().setAlpha(80);// 透明度0~255透明度值
			} else {
				holder.col2ChooseButton
						.setBackgroundResource(R.drawable.btn_general_nomal);
				holder.col2ChooseLayout.setVisibility(View.GONE);
			}

			if (editMode) {// 编辑模式
				boolean isExist = this.downloadDb.isDownloaded(col2Item.id);// 确认不在下载栏目
				if (!isExist) {
					holder.col2ChooseButton.setVisibility(View.VISIBLE);
					holder.col2DownloadText.setVisibility(View.GONE);
				} else {
					holder.col2ChooseButton.setVisibility(View.GONE);
					holder.col2DownloadText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.col2ChooseButton.setVisibility(View.GONE);
				holder.col2ChooseLayout.setVisibility(View.GONE);
				holder.col2DownloadText.setVisibility(View.GONE);
			}
			String url2 = "";
			if (NetworkUtil.isFullUrl(col2Item.illustration)) {
				url2 = col2Item.illustration;
			} else {
				url2 = this.activity.getResources().getString(R.string.ReadPicUrl)
						+ col2Item.illustration;
			}
			if (!TextUtils.isEmpty(url2)) {
				holder.col2Image.setTag(NetworkUtil
						.toFileName(url2) + ".png");
				holder.col2Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Bitmap col2Bitmap = imageLoader.loadBitmap(url2,
						new Col2ImageCallback(this, params));
				if (col2Bitmap == null) {
					holder.col2Image.setLayoutParams(params);
					holder.col2Image.setBackgroundDrawable(NetworkUtil
							.loadDrawable(this.activity, R.drawable.pic_medialoding));// 默认图片
				} else {
					holder.col2Image.setLayoutParams(params);
					holder.col2Image.setBackgroundColor(Color.TRANSPARENT);// 设置透明
					holder.col2Image.setImageBitmap(col2Bitmap);
				}
			}
			holder.col2Container
					.setOnClickListener(new Col2ItemClickListener(this,
							col2Index, col2Item));// 第2列

			holder.col2ChooseButton
					.setOnClickListener(new Col2ChooseButtonListener(this,
							col2Index));// 第2列下载按钮

			holder.col2Container.setVisibility(View.VISIBLE);
		} else {
			holder.col2Container.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

}
