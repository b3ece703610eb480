/*
 * Binds the download list as a two-column grid: each ListView row holds two VideoInfo entries from
 * mediaList, and each entry's progress, start/stop and select controls are chosen from its
 * downloadStatus and the editMode flag. Thumbnails come from a saved local file when possible,
 * else through BitmapLoader with a callback that fills the cell later. Download changes go out as
 * ordered broadcasts on the com.fy.suspend action, and updateProgress feeds progress back in,
 * storing it and marking an item finished. Leaving edit mode opens a delete confirmation that
 * leads to deleteSelected, which removes selected items locally and remotely.
 */
package com.android.tutuerge.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.CustomDialog;
import com.android.tutuerge.common.DialogBuilder;
import com.android.tutuerge.common.TextProgress;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.DownloadProgress;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.loader.DeleteReportTask;
import com.android.tutuerge.player.VideoViewPlayingActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class DownloadMediaListAdapter extends BaseAdapter {
    private BitmapLoader imageLoader = null;
    private LayoutInflater inflater;
    Activity activity;
    ListView listView;
    /**
     * Backing list for the grid; item i sits in row i / 2, column i % 2. openPlayer replaces it
     * wholesale when a file is missing, and status changes are pushed to the app-wide copy through
     * setVideoList.
     */
    public ArrayList<VideoInfo> mediaList = new ArrayList<VideoInfo>();
    CustomDialog deleteDialog;
    /**
     * Cell size in pixels, -1 until the first getView computes it from the screen width; after
     * that every cell reuses it.
     */
    int columnWidth = -1;
    int columnHeight = -1;
    public int selectedIndex = -1;
    /**
     * Items picked in edit mode, in tap order; entries are the same objects held in mediaList, and
     * removal matches by id.
     */
    public ArrayList<VideoInfo> selectedList = new ArrayList<VideoInfo>();
    /**
     * When true, cells show select buttons in place of start/stop buttons.
     */
    Boolean editMode = false;
    private MainApplication app;
    private String logTag = "DownLoadMediaListAdapter";
    /**
     * Receives a message with what 1 from deleteSelected once mediaList has no items left.
     */
    private Handler handler;
    /**
     * Scratch value rewritten for every cell bound in getView; it only ever holds the url of the
     * cell currently being bound.
     */
    private String imageUrl = "";
    /**
     * Both directories sit under the external storage root; openPlayer creates them if absent, and
     * mediaDir is where finished videos are looked up and deleted by their id-based file name.
     */
    private final String downloadDir = Environment
            .getExternalStorageDirectory().getPath() + "/tutu/";
    private final String mediaDir = Environment.getExternalStorageDirectory()
            .getPath() + "/tutu/media/";
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    int screenWidth;
    int screenHeight;

    public DownloadMediaListAdapter(Activity activity, ListView listView,
                                    Handler handler) {
        this.activity = activity;
        this.listView = listView;
        this.inflater = LayoutInflater.from(this.activity);
        this.imageLoader = new BitmapLoader(this.activity);
        this.app = (MainApplication) this.activity.getApplication();
        this.handler = handler;
        // Screen size is read once here and later drives the cell size in getView.
        this.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(this.displayMetrics);
        screenWidth = this.displayMetrics.widthPixels;
        screenHeight = this.displayMetrics.heightPixels;
    }

    // Each row shows two items.
    private int toRowCount(int itemCount) {
        // Rounds up: 5 items give 5 / 2 = 2 plus 1 for the odd one, so 3 rows; 0 items give 0
        // rows.
        int rowCount = itemCount / 2;
        if (itemCount % 2 == 1) {
            rowCount += 1;
        }
        return rowCount;
    }

    private String buildFileName(int videoId, int epis) {
        // Only videoId shapes the name; the second argument does not appear in the result.
        return Integer.toString(videoId) + "." + "mp4";
    }

    /**
     * Nothing is shown when no item is selected. In the dialog, the positive button clears the
     * selection and the negative button runs deleteSelected.
     */
    private void showDeleteConfirm() {
        // The message embeds the count, so three selected items put the number 3 into the prompt
        // text.
        int deleteCount = selectedList.size();
        if (deleteCount > 0) {
            String confirmMessage = "是否确定要删除这" + deleteCount + "个视频文件";

            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTitle("提示");
            builder.setTitleColor(Color.parseColor("#59B725"));
            builder.setMessage(confirmMessage);
            builder.setPositiveColor(Color.parseColor("#59B725"));
            builder.setPositiveButton("取消", new DialogCancelListener(this));
            builder.setNegativeColor(Color.parseColor("#E6162D"));
            builder.setNegativeButton("确定", new DialogConfirmListener(this));

            deleteDialog = builder.build();
            deleteDialog.show();

        }
    }

    /**
     * Sends Flag 3 with the item on the same action toggleDownload uses; deleteSelected calls it
     * for items whose status is 1.
     */
    private void sendSuspendBroadcast(VideoInfo currModel) {
        Intent intent = new Intent("com.fy.suspend");
        intent.putExtra("Flag", 3);
        intent.putExtra("MediaModel", currModel);
        activity.sendOrderedBroadcast(intent, null);
    }

    /**
     * Any exception while checking, such as a SecurityException from exists, counts as absent, so
     * the result is false rather than an error.
     */
    private boolean fileExists(String src) {
        boolean ret = false;
        try {
            File f = new File(src);
            if (f.exists()) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * For each selected item, deletes the database row, a finished item's file, and tells the
     * server. If the item is downloading (status 1), it also stops that download. Then it leaves
     * edit mode and redraws.
     */
    final void deleteSelected() {
        // Every item's selected flag is cleared up front, since the selected ones are about to be
        // removed and the rest must draw unselected.
        for (int i = 0; i < this.mediaList.size(); i++) {
            this.mediaList.get(i).selected = false;
        }
        DownloadDao dao = new DownloadDao(activity);
        for (int i = 0; i < selectedList.size(); i++) {
            VideoInfo mediaItem = selectedList.get(i);
            // Work for each item runs in this order: database row, local file, analytics event,
            // remote report, stop broadcast, then removal from mediaList.
            dao.deleteById(mediaItem.id);
            // Only status 3 items have a finished file to remove; for id 42 that is mediaDir plus
            // 42.mp4.
            if (mediaItem.downloadStatus == 3) {
                new File(mediaDir + buildFileName(mediaItem.id, mediaItem.id)).delete();
            }
            MobclickAgent.onEvent(activity, "deletecount");
            deleteRemoteFile(mediaItem);
            if (mediaItem.downloadStatus == 1) {
                sendSuspendBroadcast(mediaItem);
            }
            // Removal is by id and stops at the first match, so an id absent from mediaList leaves
            // the list as it was.
            for (int j = 0; j < this.mediaList.size(); j++) {
                if (this.mediaList.get(j).id == mediaItem.id) {
                    this.mediaList.remove(j);
                    break;
                }
            }
            // Checked after every removal, so the handler gets what 1 as soon as the last item is
            // gone.
            if (this.mediaList.size() == 0) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
        // Selections are dropped and edit mode ends before the redraw, so cells come back with
        // their start/stop buttons.
        selectedList.clear();
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * Plays a status 3 item from its local file; any other status goes to toggleDownload instead.
     * currIndex indexes mediaList, not a grid row.
     */
    final void openPlayer(int currIndex) {
        VideoInfo mediaModel = mediaList.get(currIndex);
        if (mediaModel.downloadStatus == 3) {
            Intent intent = new Intent(activity, VideoViewPlayingActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("videoInfo", mediaModel);
            intent.putExtra("urlFlag", 2);
            intent.putExtra("ClassKey", 0);
            intent.putExtra("PageSize", 6);
            intent.putExtra("PageNo", 1);
            intent.putExtra("QueryType", 1);
            intent.putExtra("MediaType", 0);

            // Without mounted external storage fullDir stays empty and the tap does nothing; with
            // it, the tutu and tutu/media folders are created one level at a time by mkdir.
            String sdStatus = Environment.getExternalStorageState();
            String fullDir = "";
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(downloadDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File mediaDirFile = new File(mediaDir);
                if (!mediaDirFile.exists()) {
                    mediaDirFile.mkdir();
                }
                fullDir = Environment.getExternalStorageDirectory().getPath();
            }

            if (!"".equals(fullDir)) {
                String fileName = buildFileName(mediaModel.id, mediaModel.id);
                String newpath = fullDir + "/tutu/media/" + fileName;
                // The tapped item's own file must exist before anything is played; otherwise the
                // else branch treats the video as lost.
                if (fileExists(newpath)) {
                    // playList holds every finished item whose file is present, in mediaList
                    // order, each with mediaUrlLocal set to its path.
                    playList = new ArrayList<VideoInfo>();
                    for (int i = 0; i < this.mediaList.size(); i++) {
                        VideoInfo itemModel = this.mediaList.get(i);
                        if (itemModel.downloadStatus == 3) {
                            String fName = buildFileName(
                                    this.mediaList.get(i).id,
                                    this.mediaList.get(i).id);
                            String nPath = fullDir + "/tutu/media/" + fName;
                            if (fileExists(nPath)) {
                                this.mediaList.get(i).mediaUrlLocal = nPath;
                                playList.add(this.mediaList.get(i));
                            }
                        }
                    }
                    // When some items were left out, currIndex is remapped to the tapped item's
                    // place in playList. Example: mediaList A (status 1), B (3), C (3); tapping C
                    // at index 2 gives playList B, C and position 1. When the sizes match the two
                    // lists line up, so the index stands.
                    if (this.mediaList.size() != playList.size()) {
                        for (int i = 0; i < playList.size(); i++) {
                            VideoInfo it = playList.get(i);
                            if (mediaModel.id == it.id) {
                                currIndex = i;
                                break;
                            }
                        }
                    }
                    intent.putExtra("position", currIndex);
                    // The playlist is wrapped as the single element of another list before it is
                    // stored under infoList.
                    ArrayList totalList = new ArrayList();
                    totalList.add(playList);
                    bundle.putParcelableArrayList("infoList", totalList);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                } else {
                    // A lost file deletes the item's row, reloads mediaList from queryDownloaded,
                    // shares it with the app and redraws, then shows the toast.
                    DownloadDao dao = new DownloadDao(activity);
                    dao.deleteById(mediaModel.id);
                    mediaList = dao.queryDownloaded();
                    app.setVideoList(mediaList);
                    notifyDataSetChanged();
                    Toast.makeText(activity, "视频丢失，建议重新下载",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            toggleDownload(currIndex);
        }
    }

    /**
     * Reports the deletion through DeleteReportTask with the item's name, the fixed value 8, its
     * id and the device MAC address from NetworkUtil; the result callback is empty, so nothing
     * here acts on the outcome.
     */
    private void deleteRemoteFile(VideoInfo mediaItem) {
        DeleteReportTask loginTask = new DeleteReportTask(activity);
        loginTask.setListener(new ResultCallbackListener(this) {

            @Override
            public void onResult(ApiResult result) {
            }

        });
        String sign = NetworkUtil.getMacAddress(activity);
        loginTask.execute(new String[]{mediaItem.name, "8",
                Integer.toString(mediaItem.id), sign});
    }

    /**
     * Starts or pauses one item's download: status 0 or 2 becomes 1 with Flag 1, status 1 becomes
     * 2 with Flag 2. Starting first moves every other status 1 item to 2, so at most one item in
     * mediaList is at status 1 afterwards; those others change in memory only and get no broadcast
     * of their own.
     */
    final void toggleDownload(int position) {
        VideoInfo currModel = mediaList.get(position);
        Intent intent = new Intent("com.fy.suspend");
        if (currModel.downloadStatus == 0 || currModel.downloadStatus == 2) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i).downloadStatus == 1) {
                    mediaList.get(i).downloadStatus = 2;
                }
            }
            currModel.downloadStatus = 1;
            intent.putExtra("Flag", 1);
        } else if (currModel.downloadStatus == 1) {
            currModel.downloadStatus = 2;
            intent.putExtra("Flag", 2);
        }
        // A status 3 item matches neither branch, so the broadcast goes out with no Flag extra;
        // openPlayer routes only other statuses here and the status button is hidden for status 3.
        mediaList.set(position, currModel);
        app.setVideoList(mediaList);

        // The ordered broadcast carries the updated item, after the app-wide list has already been
        // refreshed.
        intent.putExtra("MediaModel", currModel);
        activity.sendOrderedBroadcast(intent, null);
        notifyDataSetChanged();
    }

    /**
     * Flips one item's selection and keeps selectedList in step: removal matches by id, addition
     * appends the same object.
     */
    final void toggleSelect(int position) {
        VideoInfo currModel = mediaList.get(position);
        if (currModel.selected) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).id == currModel.id) {
                    selectedList.remove(i);
                    break;
                }
            }
            currModel.selected = false;
        } else {
            currModel.selected = true;
            selectedList.add(currModel);
        }
        mediaList.set(position, currModel);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * Applies a progress report to the item whose id matches videoId; unknown ids and reports no
     * larger than the stored progress are ignored, so repeated or stale reports change nothing.
     */
    public void updateProgress(DownloadProgress downloadProgress) {
        int itemPosition = 0;
        VideoInfo currentModel = null;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).id == downloadProgress.videoId) {
                currentModel = mediaList.get(i);
                itemPosition = i;
                break;
            }
        }
        if (currentModel != null) {
            if (downloadProgress.downloadedSize > currentModel.progress) {
                currentModel.maxProgress = downloadProgress.totalSize;
                currentModel.progress = downloadProgress.downloadedSize;
                // Stored before the completion check below, so the status written here is the one
                // held before this report.
                DownloadDao downloadDao = new DownloadDao(activity);
                downloadDao.updateProgress(currentModel.id, currentModel.progress,
                        currentModel.maxProgress, currentModel.downloadStatus);
                // Completion is exact equality: 1000 of 1000 marks status 3, 999 of 1000 does not.
                if (currentModel.maxProgress == currentModel.progress) {
                    currentModel.downloadStatus = 3;
                    // The file is named by id as the downloader writes it, so id 42 gives "42.mp4".
                    String fname = buildFileName(currentModel.id, currentModel.id);
                    String sdStatus = Environment.getExternalStorageState();
                    String fullDir = "";
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        fullDir = Environment.getExternalStorageDirectory()
                                .getPath();
                    }
                    // With no mounted storage the item is still marked 3 in memory, but no local
                    // path is saved.
                    if (!"".equals(fullDir)) {
                        String nPath = fullDir + "/tutu/media/" + fname;
                        DownloadDao dao = new DownloadDao(activity);
                        dao.setLocalMediaUrl(currentModel.id, nPath);
                    }
                }
                mediaList.set(itemPosition, currentModel);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Turning edit mode off is what opens the delete confirmation; with nothing selected no dialog
     * appears, so leaving edit mode just redraws.
     */
    public void setEditMode(boolean isShow) {
        this.editMode = isShow;
        this.notifyDataSetChanged();
        if (!editMode) {
            showDeleteConfirm();
        }
    }

    /**
     * Unlike setEditMode, this drops all selections without asking, and sets editMode to the given
     * value.
     */
    public void clearSelection(boolean isShow) {
        this.editMode = isShow;
        for (int i = 0; i < mediaList.size(); i++) {
            mediaList.get(i).selected = false;
        }
        if (selectedList != null && selectedList.size() > 0) {
            selectedList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns rows, not items: 5 items make 3 rows.
        return toRowCount(mediaList.size());
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Last playlist built by openPlayer; it lists only finished items whose files exist.
     */
    ArrayList<VideoInfo> playList;

    /**
     * Binds one grid row: items left = position * 2 and right = left + 1, so row 2 shows items 4
     * and 5.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DownloadItemHolder holder = null;
        int columnCount = 2;
        int left = position * columnCount;
        int right = left + 1;
        // Row views are reused; the holder kept in the tag saves the view lookups on later binds.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_listdownload, null);
            holder = new DownloadItemHolder();
            holder.col1Container = (LinearLayout) view
                    .findViewById(R.id.layout_adapter_listdownload_ly_col1);
            holder.col2Container = (LinearLayout) view
                    .findViewById(R.id.layout_adapter_listdownload_ly_col2);
            holder.col1Image = (ImageView) view
                    .findViewById(R.id.img_adapter_listdownload_video_image_col1);
            holder.col2Image = (ImageView) view
                    .findViewById(R.id.img_adapter_listdownload_video_image_col2);
            holder.col1Title = (TextView) view
                    .findViewById(R.id.txt_adapter_listdownload_video_name_col1);
            holder.col2Title = (TextView) view
                    .findViewById(R.id.txt_adapter_listdownload_video_name_col2);
            holder.col1Progress = (TextProgress) view
                    .findViewById(R.id.pbr_adapter_listdownload_progressBar_col1);
            holder.col2Progress = (TextProgress) view
                    .findViewById(R.id.pbr_adapter_listdownload_progressBar_col2);
            holder.col1SelectButton = (ImageButton) view
                    .findViewById(R.id.imgbtn_adapter_listdownload_del_lay1);
            holder.col2SelectButton = (ImageButton) view
                    .findViewById(R.id.imgbtn_adapter_listdownload_del_lay2);
            holder.col1StatusButton = (ImageButton) view
                    .findViewById(R.id.imgbtn_adapter_listdownload_status_lay1);
            holder.col2StatusButton = (ImageButton) view
                    .findViewById(R.id.imgbtn_adapter_listdownload_status_lay2);
            holder.col1SelectOverlay = (LinearLayout) view
                    .findViewById(R.id.layout_adapter_listdownload_delete1);
            holder.col2SelectOverlay = (LinearLayout) view
                    .findViewById(R.id.layout_adapter_listdownload_delete2);
            view.setTag(holder);
        } else {
            holder = (DownloadItemHolder) view.getTag();
        }

        // Both images reset to the loading picture first, so a recycled row never shows the
        // previous item's picture while the new one loads.
        holder.col1Image.setImageResource(R.drawable.pic_medialoding);
        holder.col2Image.setImageResource(R.drawable.pic_medialoding);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.col1Image.measure(w, h);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        // Cell size is computed once: (screenWidth - 44) / 2 wide, and height in a 338:222 ratio.
        // For a 1080-pixel screen: (1080 - 44) / 2 = 518, and 518 * 222 / 338 = 340 after integer
        // division.
        if (columnWidth == -1) {
            columnWidth = (screenWidth - 44) / 2;
            columnHeight = columnWidth * 222 / 338;
            lp.width = columnWidth;
            lp.height = columnHeight;
        } else {
            lp.width = columnWidth;
            lp.height = columnHeight;
        }

        // Same as left < mediaList.size(); because getCount rounds up, the left cell of every row
        // has an item.
        if (left + 1 <= mediaList.size()) {

            VideoInfo mediaModel = mediaList.get(left);

            holder.col1Title.setText(mediaModel.name);
            // Finished items (status 3) hide progress and the status button; others show progress
            // and a start icon for 0 or 2, a stop icon for 1.
            if (mediaModel == null
                    || mediaModel.downloadStatus == 3) {
                holder.col1Progress.setVisibility(View.INVISIBLE);
                holder.col1StatusButton.setVisibility(View.GONE);
            } else {
                holder.col1Progress.setMax(mediaModel.maxProgress);
                holder.col1Progress.setProgress(mediaModel.progress);
                holder.col1Progress.setVisibility(View.VISIBLE);
                if (mediaModel.downloadStatus == 0
                        || mediaModel.downloadStatus == 2) {
                    holder.col1StatusButton.setVisibility(View.VISIBLE);
                    holder.col1StatusButton
                            .setBackgroundResource(R.drawable.btn_local_download_start);

                } else if (mediaModel.downloadStatus == 1) {
                    holder.col1StatusButton.setVisibility(View.VISIBLE);
                    holder.col1StatusButton
                            .setBackgroundResource(R.drawable.btn_local_download_stop);

                    int progress = 0;
                    if (mediaModel.maxProgress != 0) {
                        progress = (int) ((float) mediaModel.progress
                                / (float) mediaModel.maxProgress * 100);
                    }
                }
            }
            // Edit mode swaps the status button for the select button; outside it, the status
            // button comes back for unfinished items.
            if (editMode) {
                holder.col1SelectButton.setVisibility(View.VISIBLE);
                holder.col1StatusButton.setVisibility(View.GONE);
            } else if (!editMode) {
                holder.col1SelectButton.setVisibility(View.GONE);
                if (mediaModel.downloadStatus != 3) {
                    holder.col1StatusButton.setVisibility(View.VISIBLE);
                }
            }
            // A selected item shows its overlay with background alpha 80 out of 255.
            if (mediaModel.selected) {
                holder.col1SelectButton
                        .setBackgroundResource(R.drawable.btn_generalselected);
                holder.col1SelectOverlay.setVisibility(View.VISIBLE);
                holder.col1SelectOverlay.getBackground().setAlpha(80);
            } else {
                holder.col1SelectButton
                        .setBackgroundResource(R.drawable.btn_general_nomal);
                holder.col1SelectOverlay.setVisibility(View.GONE);
            }
            // A saved local picture is tried first; if it can't be loaded, the same network path
            // as the else branch runs.
            if (mediaModel.illustrationLocal != null && mediaModel.illustrationLocal.length() > 0) {
                Bitmap imageBitmap = ImageUtils.loadBitmap(activity,
                        mediaModel.illustrationLocal);

                if (imageBitmap == null) {
                    // Full urls are used as given; anything else is appended to the ReadPicUrl
                    // string resource.
                    if (NetworkUtil.isFullUrl(mediaModel.illustration)) {
                        imageUrl = mediaModel.illustration;
                    } else {
                        imageUrl = activity.getResources().getString(
                                R.string.ReadPicUrl)
                                + mediaModel.illustration;
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        holder.col1Image.setVisibility(View.GONE);
                    } else {
                        // The tag marks which picture this image is waiting for; a callback finds
                        // the view by tag, so a recycled row retagged for another item no longer
                        // matches.
                        holder.col1Image.setTag(NetworkUtil.toFileName(imageUrl)
                                + ".png");
                        holder.col1Image.setScaleType(ScaleType.CENTER_CROP);
                        Bitmap bitmap = imageLoader
                                .loadBitmap(
                                        imageUrl,
                                        new PhotoLoadCallback(this, lp,
                                                mediaModel));
                        // A non-null result is drawn at once; null leaves the loading picture, and
                        // the callback passed in handles the bitmap if it arrives later.
                        if (bitmap == null) {
                            holder.col1Image.setLayoutParams(lp);
                            holder.col1Image
                                    .setImageResource(R.drawable.pic_medialoding);
                        } else {
                            holder.col1Image.setLayoutParams(lp);
                            holder.col1Image
                                    .setBackgroundColor(Color.TRANSPARENT);
                            holder.col1Image.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    holder.col1Image.setLayoutParams(lp);
                    holder.col1Image
                            .setBackgroundColor(Color.TRANSPARENT);
                    holder.col1Image.setImageBitmap(imageBitmap);
                }
            } else {
                if (NetworkUtil.isFullUrl(mediaModel.illustration)) {
                    imageUrl = mediaModel.illustration;
                } else {
                    imageUrl = activity.getResources().getString(
                            R.string.ReadPicUrl)
                            + mediaModel.illustration;
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    holder.col1Image.setVisibility(View.GONE);
                } else {
                    holder.col1Image.setTag(NetworkUtil.toFileName(imageUrl) + ".png");
                    holder.col1Image.setScaleType(ScaleType.CENTER_CROP);
                    // Here the BitmapLoadListener callback also saves the loaded picture and
                    // records its local path against the item's id.
                    Bitmap bitmap = imageLoader.loadBitmap(imageUrl,
                            new BitmapLoadListener(this, lp, mediaModel));
                    if (bitmap == null) {
                        holder.col1Image.setLayoutParams(lp);

                        holder.col1Image
                                .setImageResource(R.drawable.pic_medialoding);
                    } else {
                        holder.col1Image.setLayoutParams(lp);
                        holder.col1Image
                                .setBackgroundColor(Color.TRANSPARENT);
                        holder.col1Image.setImageBitmap(bitmap);
                    }
                }
            }

            // Listeners are rebuilt on every bind with the cell's item index, so a reused row
            // never acts on the item it showed before.
            holder.col1Container.setOnClickListener(new GuardedItemClickListener(
                    this, left));
            holder.col1SelectButton.setOnClickListener(new SelectModeClickListener(
                    this, left));

            holder.col1StatusButton.setOnClickListener(new NormalModeClickListener(
                    this, left));
        }
        // The right cell exists only when right < mediaList.size(); with 5 items, row 2 has right
        // = 5 and falls to the else branch.
        if (right + 1 <= mediaList.size()) {
            VideoInfo mediaModel = mediaList.get(right);
            holder.col2Title.setText(mediaModel.name);
            if (mediaModel == null
                    || mediaModel.downloadStatus == 3) {
                holder.col2Progress.setVisibility(View.INVISIBLE);
                holder.col2StatusButton.setVisibility(View.GONE);
            } else {
                holder.col2Progress.setMax(mediaModel.maxProgress);
                holder.col2Progress.setProgress(mediaModel.progress);
                holder.col2Progress.setVisibility(View.VISIBLE);

                if (mediaModel.downloadStatus == 0
                        || mediaModel.downloadStatus == 2) {
                    holder.col2StatusButton.setVisibility(View.VISIBLE);
                    holder.col2StatusButton
                            .setBackgroundResource(R.drawable.btn_local_download_start);

                } else if (mediaModel.downloadStatus == 1) {
                    holder.col2StatusButton.setVisibility(View.VISIBLE);
                    holder.col2StatusButton
                            .setBackgroundResource(R.drawable.btn_local_download_stop);

                    int progress = 0;
                    if (mediaModel.maxProgress != 0) {
                        progress = (int) ((float) mediaModel.progress
                                / (float) mediaModel.maxProgress * 100);
                    }
                }
            }
            if (editMode) {
                holder.col2SelectButton.setVisibility(View.VISIBLE);
                holder.col2StatusButton.setVisibility(View.GONE);
            } else if (!editMode) {
                holder.col2SelectButton.setVisibility(View.GONE);
                if (mediaModel.downloadStatus != 3) {
                    holder.col2StatusButton.setVisibility(View.VISIBLE);
                }
            }
            if (mediaModel.selected) {
                holder.col2SelectButton
                        .setBackgroundResource(R.drawable.btn_generalselected);
                holder.col2SelectOverlay.setVisibility(View.VISIBLE);
                holder.col2SelectOverlay.getBackground().setAlpha(80);
            } else {
                holder.col2SelectButton
                        .setBackgroundResource(R.drawable.btn_general_nomal);
                holder.col2SelectOverlay.setVisibility(View.GONE);
            }
            if (mediaModel.illustrationLocal != null && mediaModel.illustrationLocal.length() > 0) {
                Bitmap imageBitmap = ImageUtils.loadBitmap(activity,
                        mediaModel.illustrationLocal);

                if (imageBitmap == null) {
                    if (NetworkUtil.isFullUrl(mediaModel.illustration)) {
                        imageUrl = mediaModel.illustration;
                    } else {
                        imageUrl = activity.getResources().getString(
                                R.string.ReadPicUrl)
                                + mediaModel.illustration;
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        holder.col2Image.setVisibility(View.GONE);
                    } else {
                        holder.col2Image.setTag(NetworkUtil.toFileName(imageUrl)
                                + ".png");
                        holder.col2Image.setScaleType(ScaleType.CENTER_CROP);
                        Bitmap bitmap = imageLoader
                                .loadBitmap(
                                        imageUrl,
                                        new BannerLoadCallback(this, lp,
                                                mediaModel));
                        if (bitmap == null) {
                            holder.col2Image.setLayoutParams(lp);

                            holder.col2Image
                                    .setImageResource(R.drawable.pic_medialoding);
                        } else {
                            holder.col2Image.setLayoutParams(lp);
                            holder.col2Image
                                    .setBackgroundColor(Color.TRANSPARENT);
                            holder.col2Image.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    holder.col2Image.setLayoutParams(lp);
                    holder.col2Image
                            .setBackgroundColor(Color.TRANSPARENT);
                    holder.col2Image.setImageBitmap(imageBitmap);
                }
            } else {
                if (NetworkUtil.isFullUrl(mediaModel.illustration)) {
                    imageUrl = mediaModel.illustration;
                } else {
                    imageUrl = activity.getResources().getString(
                            R.string.ReadPicUrl)
                            + mediaModel.illustration;
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    holder.col2Image.setVisibility(View.GONE);
                } else {
                    holder.col2Image.setTag(NetworkUtil.toFileName(imageUrl) + ".png");
                    holder.col2Image.setScaleType(ScaleType.CENTER_CROP);
                    Bitmap bitmap = imageLoader
                            .loadBitmap(imageUrl,
                                    new ThumbnailLoadCallback(this, lp,
                                            mediaModel));
                    if (bitmap == null) {
                        holder.col2Image.setLayoutParams(lp);

                        holder.col2Image
                                .setImageResource(R.drawable.pic_medialoding);
                    } else {
                        holder.col2Image.setLayoutParams(lp);
                        holder.col2Image
                                .setBackgroundColor(Color.TRANSPARENT);
                        holder.col2Image.setImageBitmap(bitmap);
                    }
                }
            }
            // Column 2 uses its own listener classes, each given the right item index.
            holder.col2Container
                    .setOnClickListener(new GuardedItemTapListener(this, right));
            holder.col2SelectButton.setOnClickListener(new SelectModeTapListener(
                    this, right));
            holder.col2StatusButton.setOnClickListener(new DownloadToggleListener(this,
                    right));
            // Set visible again because the else branch below may have hidden this container when
            // the row last showed an odd final item.
            holder.col2Container.setVisibility(View.VISIBLE);
        } else {
            // An odd item count leaves the last row with only its left cell; everything on the
            // right is hidden, and the select button too while in edit mode.
            holder.col2Container.setVisibility(View.GONE);
            holder.col2StatusButton.setVisibility(View.GONE);
            holder.col2SelectOverlay.setVisibility(View.GONE);
            if (editMode) {
                holder.col2SelectButton.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
