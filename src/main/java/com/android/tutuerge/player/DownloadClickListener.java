/*
 * Queues the current video for download when the download button is clicked. It refuses for play
 * type 1 without a network, for play type 2, and when SD space is under 50 MB. Otherwise, if the
 * video is not yet marked downloaded, it fetches the cover and thumbnail through
 * CoverDownloadCallback and ThumbDownloadCallback. It broadcasts a download request unless a
 * finished file already exists, then inserts and marks the database row and adds the video to the
 * app's list.
 */
package com.android.tutuerge.player;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;

class DownloadClickListener implements View.OnClickListener{
	final VideoViewPlayingActivity activity;
	DownloadClickListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	    // Only play type 1 gets a network check; types other than 1 and 2 go straight on to the
	    // space check.
	    if(activity.playType==1){
                if(!NetworkUtil.isNetworkAvailable(activity.context)){
                    Toast.makeText(activity.context, "无网络连接，不加入下载列表",
                            Toast.LENGTH_SHORT).show();
                    return ;
                }
            }else if(activity.playType==2){
                Toast.makeText(activity.context, "已经下载过了",
                        Toast.LENGTH_SHORT).show();
                return ;
            }
                    
            // Queuing is refused when getSdFreeSpace reports under 50 MB.
            if(NetworkUtil.getSdFreeSpace()<50){
                Toast.makeText(activity.context, "SD卡不足50M，不加入下载列表",
                        Toast.LENGTH_SHORT).show();
                return ;
            }
            
            DownloadDao downloadDao = new DownloadDao(activity.context);
            Boolean alreadyAdded = downloadDao.isDownloaded(activity.videoInfo.id);
            if (alreadyAdded==false) {
                String coverUrl = null;
                // relative image paths are resolved against the picture server
                if(NetworkUtil.isFullUrl( activity.videoInfo.illustration)){
                    coverUrl =  activity.videoInfo.illustration;
                }else{
                    coverUrl = activity.context.getResources().getString(R.string.ReadPicUrl)+ activity.videoInfo.illustration ;
                }
                // An empty url skips only the image fetch; the row is still inserted below.
                if (!TextUtils.isEmpty(coverUrl)) {
                    activity.imageLoader.loadBitmap(coverUrl, new CoverDownloadCallback(this));
                }
                String thumbUrl = null;
                if(NetworkUtil.isFullUrl( activity.videoInfo.printScreen)){
                    thumbUrl =  activity.videoInfo.printScreen;
                }else{
                    thumbUrl = activity.context.getResources().getString(R.string.ReadPicUrl)+ activity.videoInfo.printScreen ;
                }
                if (!TextUtils.isEmpty(thumbUrl)) {
                    activity.imageLoader.loadBitmap(thumbUrl, new ThumbDownloadCallback(this));
                }
                
                MobclickAgent.onEvent(activity, "dowmload_active_count");
                
                // With an empty storagePath, no file check or broadcast happens, yet the row is
                // still inserted and marked downloaded below.
                if(!"".equals(activity.storagePath)){
                    String fileName = activity.getMediaFileName(activity.videoInfo.mediaUrlDownloadUrl);
                    String filePath = activity.storagePath+"/tutu/media/"+fileName;
                    VideoInfo stored = downloadDao.find(activity.videoInfo.id);
                    // state 3: the file is already fully downloaded
                    if(stored!=null && activity.fileExists(filePath) && stored.downloadStatus==3){
                        activity.videoInfo.downloadStatus = stored.downloadStatus;
                    }else{
                        // Resetting downloadStatus to 0 before the broadcast and the insert below
                        // records the video as not yet downloaded.
                        activity.videoInfo.downloadStatus = 0;
                        Intent intent = new Intent("com.fy.download");
                        intent.putExtra("videoInfo", activity.videoInfo);
                        intent.putExtra("downFlag", 1);
                        activity.sendBroadcast(intent);
                        Log.d("test","点击下载");
                    }
                }
                // The insert runs whether or not a broadcast was sent, and setDownloaded follows,
                // so a second click reaches the already-added branch.
                downloadDao.insert(activity.videoInfo);
                downloadDao.setDownloaded(activity.videoInfo.id);
                activity.app.addVideo(activity.videoInfo);
                Toast.makeText(activity.context, "加入下载队列",
                        Toast.LENGTH_SHORT).show();
            } else if (alreadyAdded==true) {
                Toast.makeText(activity.context, "已经下载过了",
                        Toast.LENGTH_SHORT).show();
            }
	}
	
};
