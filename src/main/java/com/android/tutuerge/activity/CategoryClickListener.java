/*
 * Handles a tap on the category page's ad image. It first reports the click with queryType and
 * classId, then branches on adType. Type 1 opens AdActivity with adLink and adTitle. Type 2 parses
 * adVideoInfo into a VideoInfo and starts VideoViewPlayingActivity with a one-item list. Type 3
 * starts an activity whose class name is the link of adList's first entry. Any other adType only
 * reports the click.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.tutuerge.activity.members.AdActivity;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告图点击监听
 */
class CategoryClickListener implements View.OnClickListener {

	final CategoryListActivity categoryActivity;
	
	CategoryClickListener(CategoryListActivity categoryList) {
		categoryActivity = categoryList;
	}
	
	@Override
	public void onClick(View v) {
		//点击广告图统计
		categoryActivity.reportClick(categoryActivity.queryType, categoryActivity.classId);		
		switch (categoryActivity.adType) {
		//网址
		case 1:
			   Intent adintent = new Intent(categoryActivity.context, AdActivity.class);
	           adintent.putExtra("link", categoryActivity.adLink);
	           adintent.putExtra("title", categoryActivity.adTitle);		           
	           categoryActivity.startActivity(adintent);
			break;
		//视频
		case 2:
			// The single parsed VideoInfo goes into a list so the player can receive it both as
			// the videoInfo extra and inside the infoList bundle.
			ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
			VideoInfo parseInfo = null;
			JSONObject jsonObj;
			try {
				// adVideoInfo holds the video's JSON here; getInt keys are required and a missing
				// one throws, while optString keys fall back to an empty string.
				jsonObj = new JSONObject(categoryActivity.adVideoInfo);
				parseInfo = new VideoInfo();
				parseInfo.id = jsonObj.getInt("ID");
				parseInfo.name = jsonObj.getString("name");
				parseInfo.flashUrl = jsonObj.getString("FlashUrl");
				parseInfo.mediaUrl = jsonObj.getString("MediaUrl");
				parseInfo.storageSource = jsonObj.getInt("storageSource");
				parseInfo.broadcastUrl = jsonObj.optString("BroadcastUrl");
				parseInfo.flashUrlDownloadUrl = jsonObj.optString("FlashDownloadurl");
				parseInfo.mediaUrlDownloadUrl = jsonObj.optString("MediaDownloadurl");
				parseInfo.broadcastUrlDownloadUrl = jsonObj.optString("BroadcastDownloadurl");
				parseInfo.audio = jsonObj.optString("Audio");
				parseInfo.audioDownload = jsonObj.optString("AudioDownload");
				parseInfo.illustration = jsonObj.optString("lllustration");
				parseInfo.printScreen = jsonObj.optString("printscreen");
				parseInfo.mediaType = jsonObj.getInt("Mediatype");
				parseInfo.source = jsonObj.getInt("Source");
				parseInfo.sort = jsonObj.getInt("Sort");
				parseInfo.keyword = jsonObj.optString("Keyword");
				parseInfo.keywordCbo = jsonObj.optString("KeywordCbo");
				parseInfo.entryDate = jsonObj.optString("Entrydate");
				parseInfo.lastDate = jsonObj.optString("Lastdate");
				parseInfo.playCount = jsonObj.getInt("playcount");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			videoList.add(parseInfo);
			
            Intent playIntent = new Intent(categoryActivity.context, VideoViewPlayingActivity.class);
            // The player gets position 0, the only entry, along with fixed paging extras that
            // describe page 1 of a six-item list.
            playIntent.putExtra("videoInfo", videoList.get(0));
            playIntent.putExtra("position", 0);
            playIntent.putExtra("urlFlag", 3); //固定值为3
            //打包列表信息
            playIntent.putExtra("ClassKey", 0);
            playIntent.putExtra("PageSize", 6); //固定值为6
            playIntent.putExtra("PageNo", 1); //固定值为1
            playIntent.putExtra("QueryType", 1); //固定值为1
            playIntent.putExtra("MediaType", 0); //固定值为0
            // infoLists is a raw list whose one element is videoList itself, so the bundle's
            // infoList is a list holding a list.
            ArrayList infoLists = new ArrayList();
            infoLists.add(videoList);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("infoList", infoLists);
            playIntent.putExtras(bundle);
            categoryActivity.startActivity(playIntent);
			break;
		case 3:
			Intent intent = new Intent();
            // Type 3 treats the link as a fully qualified activity class name inside this app's
            // package. resolveActivity checks that such a component exists before Class.forName
            // loads it.
            intent.setClassName("com.android.tutuerge", categoryActivity.adList.get(0).getLink());
            if (intent.resolveActivity(categoryActivity.getPackageManager()) != null) {
            	try {
					// If the class cannot be loaded, the exception is swallowed and nothing opens.
					Intent intloc = new Intent(categoryActivity,  Class.forName(categoryActivity.adList.get(0).getLink()));
					categoryActivity.startActivity(intloc);
				} catch (ClassNotFoundException e) {
				}
            }
            break;
		default:
			break;
		}
		
	}

}
