/*
 * Shows VideoInfo items as rows of two cells, each with a thumbnail, a title, a delete button and
 * a selection overlay, and handles selecting, playing and deleting them. getView maps row p to
 * items 2p and 2p+1. Each thumbnail is loaded from a local file first, otherwise through
 * BitmapLoader with a callback that fills the view found by tag and records a cached copy. Cell
 * click listeners call back into toggleSelect and playVideo. Turning edit mode off through
 * setEditMode(false) opens a confirmation dialog whose buttons call applyEditMode or
 * deleteSelected. toggleSelect and applyEditMode update each item's selected flag together with
 * selectedItems.
 */
package com.android.tutuerge.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.common.CustomDialog;
import com.android.tutuerge.common.DialogBuilder;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.database.FavoriteDatabase;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import java.util.ArrayList;

public class CollectListAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Searched by the thumbnail callbacks for the image view whose tag matches a finished
	 * download.
	 */
	ListView listView;

	private BitmapLoader imageLoader = null;

	/**
	 * Backing data laid out two per row: row p shows items 2p and 2p+1, and those indexes are what
	 * the click listeners capture.
	 */
	public ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
	/**
	 * Items currently marked for deletion; toggleSelect adds or removes them by id alongside each
	 * item's selected flag, and deleteSelected works through this list.
	 */
	public ArrayList<VideoInfo> selectedItems = new ArrayList<VideoInfo>();

	/**
	 * -1 means not yet computed; getView fills both cell sizes on its first call and reuses them
	 * afterwards.
	 */
	int itemWidth = -1;
	int itemHeight = -1;
	public int pendingIndex = -1;
	/**
	 * Read directly by the click listeners to choose between selecting and playing, and by getView
	 * to show or hide the delete buttons.
	 */
	Boolean editMode = false; // 处于编辑状态

	private LayoutInflater inflater;

	/**
	 * Only 1 and 2 make deleteSelected touch a store; any other value only clears the selection.
	 */
	private int mode = 0; // 数据模式：0-初始，1-下载，2-收藏
	private String logTag = "DownLoadMediaListAdapter";
	/**
	 * Rewritten for every cell in getView, so it holds only the URL of the cell bound last.
	 */
	private String pendingUrl = "";
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Kept so the dialog button listeners can dismiss the dialog after acting.
	 */
	CustomDialog dialog;
	/**
	 * Read once from the default display in the constructor; getView uses the width to size the
	 * cells.
	 */
	int screenWidth;
	int screenHeight;
	private MainApplication app;
	private Handler handler;

	/**
	 * Builds its inflater, BitmapLoader and screen size from the activity; handler receives the
	 * empty-list messages sent by deleteSelected.
	 */
	public CollectListAdapter(Activity context, ListView listView,
			Handler handler) {
		this.activity = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(activity);

		this.imageLoader = new BitmapLoader(activity);
		this.app = (MainApplication) activity.getApplication();

		this.handler = handler;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Redraws with the new state. Turning edit mode off also asks to confirm deleting whatever is
	 * selected, and that dialog appears only when the selection is non-empty.
	 */
	public void setEditMode(boolean isEditing) {
		this.editMode = isEditing;
		this.notifyDataSetChanged();
		if (!editMode) {
			this.showDeleteConfirm();
		}
	}

	/**
	 * Rows needed for two items per row, rounded up: 5 items give 2 + 1 = 3 rows, 4 items give 2.
	 */
	private int rowCount(int itemCount) {
		return (itemCount % 2 == 1 ? 1 : 0) + (itemCount / 2);
	}

	@Override
	public int getCount() {
		return rowCount(this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds row position to items 2*position and 2*position+1, reusing convertView and its
	 * ViewHolder when the list recycles a row. For position 2 with 5 items, the left cell shows
	 * items[4] and the right cell is hidden.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		int leftIndex = 2 * position;
		int rightIndex = leftIndex + 1;
		// First use of this row view: each child is looked up once and kept in the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.adapter_listcollect, null);

			viewHolder = new ViewHolder();

			viewHolder.col1Layout = (LinearLayout) convertView
					.findViewById(R.id.layout_adapter_listcollect_ly_col1);
			viewHolder.col2Layout = (LinearLayout) convertView
					.findViewById(R.id.layout_adapter_listcollect_ly_col2);

			viewHolder.col1Image = (ImageView) convertView
					.findViewById(R.id.img_adapter_listcollect_image_col1);
			viewHolder.col2Image = (ImageView) convertView
					.findViewById(R.id.img_adapter_listcollect_image_col2);
			viewHolder.col1Title = (TextView) convertView
					.findViewById(R.id.txt_adapter_listcollect_name_col1);
			viewHolder.col2Title = (TextView) convertView
					.findViewById(R.id.txt_adapter_listcollect_name_col2);

			viewHolder.col1DeleteButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_adapter_listcollect_del_lay1);

			viewHolder.col2DeleteButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_adapter_listcollect_del_lay2);

			viewHolder.col1SelectOverlay = (LinearLayout) convertView
					.findViewById(R.id.layout_listitem_collect_choose_lay1);
			viewHolder.col2SelectOverlay = (LinearLayout) convertView
					.findViewById(R.id.layout_listitem_collect_choose_lay2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both images are reset so a recycled row does not keep a bitmap from the item it showed
		// before.
		viewHolder.col1Image
				.setImageResource(R.drawable.pic_medialoding);
		viewHolder.col2Image
				.setImageResource(R.drawable.pic_medialoding);

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		viewHolder.col1Image.measure(w, h);

		// 缩略图
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		// Cell width is half the screen after a 44-pixel margin, and height keeps a 338:222 ratio.
		// A 1080-pixel screen gives (1080 - 44) / 2 = 518 wide and 518 * 222 / 338 = 340 high.
		if (itemWidth == -1) {
			itemWidth = (screenWidth - 44) / 2;
			itemHeight = itemWidth * 222 / 338;
			params.width = itemWidth;
			params.height = itemHeight;
		} else {
			params.width = itemWidth;
			params.height = itemHeight;
		}

		// 左侧
		if (leftIndex + 1 <= items.size()) {
			VideoInfo info = items.get(leftIndex);

			viewHolder.col1Title.setText(info.name);
			// Selection shows as a selected button background plus an overlay; unselected cells
			// hide the overlay so a recycled row loses an old mark.
			if (info.selected) {
				viewHolder.col1DeleteButton
						.setBackgroundResource(R.drawable.btn_generalselected);
				viewHolder.col1SelectOverlay.setVisibility(View.VISIBLE);
				// Drawable alpha runs from 0 to 255, so 80 leaves the overlay about a third
				// opaque.
				viewHolder.col1SelectOverlay.getBackground().setAlpha(80);
			} else {
				viewHolder.col1DeleteButton
						.setBackgroundResource(R.drawable.btn_general_nomal);
				viewHolder.col1SelectOverlay.setVisibility(View.GONE);
			}

			// Delete buttons appear only in edit mode.
			if (this.editMode) {
				viewHolder.col1DeleteButton.setVisibility(View.VISIBLE);
			} else if (!this.editMode) {
				viewHolder.col1DeleteButton.setVisibility(View.GONE);
			}

			// A stored local file is tried first; the cell falls back to the network only when
			// loading it returns null.
			if (info.illustrationLocal != null && info.illustrationLocal.length() > 0) {
				Bitmap bitmap = ImageUtils.loadBitmap(this.activity,
						info.illustrationLocal);
				if (bitmap == null) {
					// A relative illustration path is appended to the ReadPicUrl string resource;
					// a full URL is used as is.
					if (NetworkUtil.isFullUrl(info.illustration)) {
						pendingUrl = info.illustration;
					} else {
						pendingUrl = activity.getResources().getString(
								R.string.ReadPicUrl)
								+ info.illustration;
					}
					if (TextUtils.isEmpty(pendingUrl)) {
						viewHolder.col1Image.setVisibility(View.GONE);
					} else {
						// The callbacks find their view with findViewWithTag on the key they
						// receive, so this tag must match that key for a late image to land here.
						viewHolder.col1Image.setTag(NetworkUtil
								.toFileName(pendingUrl) + ".png");
						viewHolder.col1Image
								.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// A non-null result is shown at once. Null leaves the placeholder and
						// hands the image to LeftCoverLoader, which also saves it and records the
						// local path.
						bitmap = imageLoader
								.loadBitmap(
										pendingUrl,
										new LeftCoverLoader(this,
												params, info));
						if (bitmap == null) {
							viewHolder.col1Image.setLayoutParams(params);
							viewHolder.col1Image
									.setImageResource(R.drawable.pic_medialoding);
						} else {
							viewHolder.col1Image.setLayoutParams(params);
							viewHolder.col1Image
									.setBackgroundColor(Color.TRANSPARENT);
							viewHolder.col1Image.setImageBitmap(bitmap);
						}
					}
				} else {
					viewHolder.col1Image.setLayoutParams(params);
					viewHolder.col1Image
							.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.col1Image.setImageBitmap(bitmap);
				}
			} else {
				// No local path yet, so the image is fetched from the network with
				// LeftThumbLoader, which records the path once the image arrives.
				if (NetworkUtil.isFullUrl(info.illustration)) {
					pendingUrl = info.illustration;
				} else {
					pendingUrl = activity.getResources().getString(
							R.string.ReadPicUrl)
							+ info.illustration;
				}
				if (TextUtils.isEmpty(pendingUrl)) {
					viewHolder.col1Image.setVisibility(View.GONE);
				} else {
					viewHolder.col1Image.setTag(NetworkUtil
							.toFileName(pendingUrl) + ".png");
					viewHolder.col1Image
							.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Bitmap bp = imageLoader.loadBitmap(pendingUrl,
							new LeftThumbLoader(this, params, info));
					if (bp == null) {
						viewHolder.col1Image.setLayoutParams(params);
						viewHolder.col1Image
								.setImageResource(R.drawable.pic_medialoding);
					} else {
						viewHolder.col1Image.setLayoutParams(params);
						viewHolder.col1Image
								.setBackgroundColor(Color.TRANSPARENT);
						viewHolder.col1Image.setImageBitmap(bp);
					}
				}
			}

			// Listeners are replaced on every bind so a recycled row acts on its current indexes,
			// not the ones it was created for.
			viewHolder.col1Layout.setOnClickListener(new LeftItemClickListener(
					this, leftIndex));
			viewHolder.col1DeleteButton
					.setOnClickListener(new LeftCheckListener(this, leftIndex));
		}
		// 右侧
		if (rightIndex + 1 <= items.size()) {
			VideoInfo info = items.get(rightIndex);

			viewHolder.col2Title.setText(info.name);

			if (info.selected) {
				viewHolder.col2DeleteButton
						.setBackgroundResource(R.drawable.btn_generalselected);
				viewHolder.col2SelectOverlay.setVisibility(View.VISIBLE);
				viewHolder.col2SelectOverlay.getBackground().setAlpha(80);
			} else {
				viewHolder.col2DeleteButton
						.setBackgroundResource(R.drawable.btn_general_nomal);
				viewHolder.col2SelectOverlay.setVisibility(View.GONE);
			}

			if (this.editMode) {
				viewHolder.col2DeleteButton.setVisibility(View.VISIBLE);
			} else if (!this.editMode) {
				viewHolder.col2DeleteButton.setVisibility(View.GONE);
			}

			if (info.illustrationLocal != null && info.illustrationLocal.length() > 0) {
				Bitmap bitmap = ImageUtils.loadBitmap(this.activity,
						info.illustrationLocal);
				if (bitmap == null) {
					if (NetworkUtil.isFullUrl(info.illustration)) {
						pendingUrl = info.illustration;
					} else {
						pendingUrl = activity.getResources().getString(
								R.string.ReadPicUrl)
								+ info.illustration;
					}
					if (TextUtils.isEmpty(pendingUrl)) {
						viewHolder.col2Image.setVisibility(View.GONE);
					} else {
						viewHolder.col2Image.setTag(NetworkUtil
								.toFileName(pendingUrl) + ".png");
						viewHolder.col2Image
								.setScaleType(ImageView.ScaleType.CENTER_CROP);
						bitmap = imageLoader
								.loadBitmap(
										pendingUrl,
										new RightCoverLoader(this,
												params, info));
						if (bitmap == null) {
							viewHolder.col2Image.setLayoutParams(params);
							viewHolder.col2Image
									.setImageResource(R.drawable.pic_medialoding);
						} else {
							viewHolder.col2Image.setLayoutParams(params);
							viewHolder.col2Image
									.setBackgroundColor(Color.TRANSPARENT);
							viewHolder.col2Image.setImageBitmap(bitmap);
						}
					}
				} else {
					viewHolder.col2Image.setLayoutParams(params);
					viewHolder.col2Image
							.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.col2Image.setImageBitmap(bitmap);
				}
			} else {
				if (NetworkUtil.isFullUrl(info.illustration)) {
					pendingUrl = info.illustration;
				} else {
					pendingUrl = activity.getResources().getString(
							R.string.ReadPicUrl)
							+ info.illustration;
				}
				if (TextUtils.isEmpty(pendingUrl)) {
					viewHolder.col2Image.setVisibility(View.GONE);
				} else {
					viewHolder.col2Image.setTag(NetworkUtil
							.toFileName(pendingUrl) + ".png");
					viewHolder.col2Image
							.setScaleType(ImageView.ScaleType.CENTER_CROP);
					Bitmap bp = imageLoader.loadBitmap(pendingUrl,
							new RightThumbLoader(this, params, info));
					if (bp == null) {
						viewHolder.col2Image.setLayoutParams(params);
						viewHolder.col2Image
								.setImageResource(R.drawable.pic_medialoding);
					} else {
						viewHolder.col2Image.setLayoutParams(params);
						viewHolder.col2Image
								.setBackgroundColor(Color.TRANSPARENT);
						viewHolder.col2Image.setImageBitmap(bp);
					}
				}
			}

			viewHolder.col2Layout.setOnClickListener(new RightItemClickListener(
					this, rightIndex));
			viewHolder.col2DeleteButton
					.setOnClickListener(new RightCheckListener(this, rightIndex));
			// This reset is needed because a recycled row may have been the short last row, with
			// this column gone.
			viewHolder.col2Layout.setVisibility(View.VISIBLE);
		} else {
			// With an odd item count, the empty right column is hidden.
			viewHolder.col2Layout.setVisibility(View.GONE);
			if (this.editMode) {
				viewHolder.col2DeleteButton.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	/**
	 * Starts VideoViewPlayingActivity for items[index], passing the item, its index, urlFlag 1
	 * and, under infoList, a one-element list that wraps items.
	 */
	final void playVideo(int index) {
		Intent local = new Intent();
		local.setClass(activity, VideoViewPlayingActivity.class);
		local.putExtra("videoInfo", items.get(index));
		local.putExtra("position", index);
		local.putExtra("urlFlag", 1);
		// 多视频集合
		ArrayList localList = new ArrayList();
		localList.add(items);
		Bundle localBundle = new Bundle();
		localBundle.putParcelableArrayList("infoList", localList);
		local.putExtras(localBundle);
		activity.startActivity(local);
	}

	/**
	 * Flips the selected flag of items[position] and keeps selectedItems in step: unselecting
	 * removes the first entry with the same id, and selecting appends the item. The list then
	 * redraws so the button and overlay change.
	 */
	final void toggleSelect(int position) {
		int len = 0;
		VideoInfo info = this.items.get(position);

		if (info.selected) {
			len = selectedItems.size();
			for (int i = 0; i < len; i++) {
				if (selectedItems.get(i).id == info.id) {
					selectedItems.remove(i);
					break;
				}
			}
			info.selected = false;
		} else {
			info.selected = true;
			selectedItems.add(info);
		}
		items.set(position, info);

		this.notifyDataSetChanged();
	}

	/**
	 * Does nothing when nothing is selected; otherwise builds and shows a dialog naming how many
	 * items will go, and stores it in dialog.
	 */
	private void showDeleteConfirm() {
		int len = this.selectedItems.size();
		if (len > 0) {
			DialogBuilder builder = new DialogBuilder(this.activity);
			builder.setTitle("提示");
			builder.setTitleColor(Color.parseColor("#59B725"));
			builder.setMessage("是否确定要删除这" + len + "个视频文件");
			builder.setPositiveColor(Color.parseColor("#59B725"));
			// The positive button carries the cancel action and the negative button the delete
			// action, each with its own colour.
			builder.setPositiveButton("取消", new CancelDialogListener(this));
			builder.setNegativeColor(Color.parseColor("#E6162D"));
			builder.setNegativeButton("确定",
					new DeleteConfirmListener(this));
			dialog = builder.build();
			dialog.show();
		}
	}

	/**
	 * Deletes every selected item from the store chosen by mode, then from items: mode 1 (favourites)
	 * clears the favourite flag in DownloadDao and keeps the downloaded record, mode 2 deletes the
	 * recently played row. The handler gets what=1 (favourites) or what=2 (recently played) whenever
	 * items has become empty. The selection and edit mode are cleared in every mode.
	 */
	final void deleteSelected() {
		DownloadDao dao = new DownloadDao(this.activity);
		if (this.mode == 1) {
			final int len = this.selectedItems.size();
			for (int i = 0; i < len; i++) {
				VideoInfo info = this.selectedItems.get(i);
				dao.unsetFavorite(info.id);

				// Removes only the first item with a matching id; breaking out also stops the loop
				// from running over indexes that just shifted.
				for (int j = 0; j < this.items.size(); j++) {
					if (this.items.get(j).id == info.id) {
						this.items.remove(j);
						break;
					}
				}
				if (this.items.size() == 0) {
					Message msg1 = new Message();
					msg1.what = 1;
					this.handler.sendMessage(msg1);
				}
			}
		} else if (this.mode == 2) {
			FavoriteDatabase favDao = new FavoriteDatabase(this.activity);
			final int len = this.selectedItems.size();
			for (int i = 0; i < len; i++) {
				VideoInfo info = this.selectedItems.get(i);
				favDao.deleteById(info.id);

				for (int j = 0; j < this.items.size(); j++) {
					if (this.items.get(j).id == info.id) {
						this.items.remove(j);
						break;
					}
				}
				if (this.items.size() == 0) {
					Message msg1 = new Message();
					msg1.what = 2;
					this.handler.sendMessage(msg1);
				}
			}
		}
		selectedItems.clear();
		editMode = false;
		notifyDataSetChanged();

	}

	/**
	 * Sets edit mode and drops the whole selection: every item's selected flag is cleared, not
	 * only those in selectedItems, and then the list redraws.
	 */
	void applyEditMode(boolean editMode) {
		this.editMode = editMode;
		int len = items.size();
		for (int i = 0; i < len; i++) {
			VideoInfo info = items.get(i);
			info.selected = false;
		}
		if (selectedItems != null && selectedItems.size() > 0) {
			selectedItems.clear();
		}
		this.notifyDataSetChanged();
	}

}
