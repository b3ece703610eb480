/*
 * Handles a tap on the main screen's ad by acting on the first entry of the activity's ad list
 * according to its jump type. Type 1 opens an in-app web page with the ad's link and title. Type 2
 * builds a VideoInfo from the ad's embedded JSON and opens the video player on it. Type 3 treats
 * the link as an activity class name in this package and starts it if it resolves, and any other
 * type does nothing. A null or empty ad list returns before the analytics event is sent.
 */
package com.android.tutuerge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.tutuerge.activity.members.AdActivity;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	AdClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onClick(View view) {
		/* 判断列表是否为空， */
		if (mainActivity.adList == null || mainActivity.adList.size() == 0) {
			return;
		}

		com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "ad_main_click_count");

		// Only the entry at index 0 is read in every branch, so later ads in the list have no
		// effect on the click.
		switch (mainActivity.adList.get(0).getJunp_type()) {
		case 1:
			Intent webIntent = new Intent(mainActivity.context, AdActivity.class);
			webIntent.putExtra("link", mainActivity.adList.get(0).getLink()); // 链接
			webIntent.putExtra("title", mainActivity.adList.get(0).getTitle()); // 标题

			mainActivity.startActivity(webIntent);
			// Each launch path posts what-code 0 to uiHandler 500 ms later. SkipAdClickListener
			// sends the same code at once.
			mainActivity.uiHandler.sendEmptyMessageDelayed(0, 500);

			break;
		case 2:

			// The list holds the single video built below, and position 0 in the extras points at
			// that one element.
			ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
			JSONObject obj = null;
			VideoInfo videoInfo = null;

			try {
				// The ad carries its video as a JSON string. Keys read with getInt or getString
				// are required and throw when absent, and then no player starts. Keys read with
				// optString fall back to an empty string.
				obj = new JSONObject(mainActivity.adList.get(0).getVideoinfo());
				videoInfo = new VideoInfo();
				videoInfo.id = obj.getInt("ID");
				videoInfo.name = obj.getString("name");
				videoInfo.flashUrl = obj.getString("FlashUrl");
				videoInfo.mediaUrl = obj.getString("MediaUrl");
				videoInfo.storageSource = obj.getInt("storageSource");
				videoInfo.broadcastUrl = obj.optString("BroadcastUrl");
				videoInfo.flashUrlDownloadUrl = obj.optString("FlashDownloadurl");
				videoInfo.mediaUrlDownloadUrl = obj.optString("MediaDownloadurl");
				videoInfo.broadcastUrlDownloadUrl = obj.optString("BroadcastDownloadurl");
				videoInfo.audio = obj.optString("Audio");
				videoInfo.audioDownload = obj.optString("AudioDownload");
				videoInfo.illustration = obj.optString("lllustration");
				videoInfo.printScreen = obj.optString("printscreen");
				videoInfo.mediaType = obj.getInt("Mediatype");
				videoInfo.source = obj.getInt("Source");
				videoInfo.sort = obj.getInt("Sort");
				videoInfo.keyword = obj.optString("Keyword");
				videoInfo.keywordCbo = obj.optString("KeywordCbo");
				videoInfo.entryDate = obj.optString("Entrydate");
				videoInfo.lastDate = obj.optString("Lastdate");
				videoInfo.playCount = obj.getInt("playcount");

			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			list.add(videoInfo);
			Intent videoIntent = new Intent(mainActivity.context,
					VideoViewPlayingActivity.class);
			// 视频信息
			videoIntent.putExtra("videoInfo", list.get(0));
			// 视频在列表中的位置
			videoIntent.putExtra("position", 0);
			videoIntent.putExtra("urlFlag", 3);
			// 请求参数
			videoIntent.putExtra("ClassKey", 0);
			videoIntent.putExtra("PageSize", 6);
			videoIntent.putExtra("PageNo", 1);
			videoIntent.putExtra("QueryType", 1);
			videoIntent.putExtra("MediaType", 0);

			// The raw-typed list wraps the one-element video list itself, so the bundle carries a
			// list whose only item is another list of videos.
			ArrayList infoList = new ArrayList();
			infoList.add(list);
			Bundle bundle = new Bundle();

			bundle.putParcelableArrayList("infoList", infoList);
			videoIntent.putExtras(bundle);

			mainActivity.startActivity(videoIntent);
			mainActivity.uiHandler.sendEmptyMessageDelayed(0, 500);
			break;
		case 3:
			Intent intent = new Intent();
			// The activity is resolved against this package first, so a link that names no
			// registered activity starts nothing and posts no message.
			intent.setClassName("com.android.tutuerge", mainActivity.adList
					.get(0).getLink());
			if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
				try {
					Intent itActivity = new Intent(mainActivity.context,
							Class.forName(mainActivity.adList.get(0).getLink()));
					mainActivity.startActivity(itActivity);
					mainActivity.uiHandler.sendEmptyMessageDelayed(0, 500);
				} catch (ClassNotFoundException ex) {

				}
			}
			break;
		default:
			break;
		}

	}
}
