/*
 * Opens the first advertisement of the download list screen when its banner is clicked, after
 * logging an analytics event. The ad's jump type picks the path: a web page in AdActivity with the
 * ad's link and title, a player screen fed with a VideoInfo built from the ad's JSON text, or an
 * in-app activity named by the link. Only the first entry of adItems is used, so the list must
 * hold at least one item.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.tutuerge.activity.members.AdActivity;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DownLoadAdClickListener implements View.OnClickListener {
    final DownLoadListActivity activity;

    DownLoadAdClickListener(DownLoadListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Records the named click event with the analytics library before any navigation, so the
        // click is counted even when no screen opens.
        com.umeng.analytics.MobclickAgent.onEvent(activity, "ad_download_click_count");
        // 1: open the link in a web page, 2: play the attached video, 3: open an in-app screen
        switch (activity.adItems.get(0).getJunp_type()) {
            case 1: {
                Intent linkIntent = new Intent(activity.context, AdActivity.class);
                linkIntent.putExtra("link", activity.adItems.get(0).getLink());
                linkIntent.putExtra("title", activity.adItems.get(0).getTitle());
                activity.startActivity(linkIntent);
                break;
            }
            case 2: {
                ArrayList videoList = new ArrayList();
                VideoInfo videoInfo = null;
                try
                {
                    // Keys read with getInt or getString must be present and of the right type or
                    // a JSONException is thrown; optString keys fall back to an empty string when
                    // missing. If the exception comes from parsing the text itself, videoInfo
                    // stays null; if it comes from a later key, videoInfo keeps the fields set so
                    // far.
                    JSONObject json = new JSONObject(activity.adItems.get(0).getVideoinfo());
                    videoInfo = new VideoInfo();
                    videoInfo.id = json.getInt("ID");
                    videoInfo.name = json.getString("name");
                    videoInfo.flashUrl = json.getString("FlashUrl");
                    videoInfo.mediaUrl = json.getString("MediaUrl");
                    videoInfo.storageSource = json.getInt("storageSource");
                    videoInfo.broadcastUrl = json.optString("BroadcastUrl");
                    videoInfo.flashUrlDownloadUrl = json.optString("FlashDownloadurl");
                    videoInfo.mediaUrlDownloadUrl = json.optString("MediaDownloadurl");
                    videoInfo.broadcastUrlDownloadUrl = json.optString("BroadcastDownloadurl");
                    videoInfo.audio = json.optString("Audio");
                    videoInfo.audioDownload = json.optString("AudioDownload");
                    videoInfo.illustration = json.optString("lllustration");
                    videoInfo.printScreen = json.optString("printscreen");
                    videoInfo.mediaType = json.getInt("Mediatype");
                    videoInfo.source = json.getInt("Source");
                    videoInfo.sort = json.getInt("Sort");
                    videoInfo.keyword = json.optString("Keyword");
                    videoInfo.keywordCbo = json.optString("KeywordCbo");
                    videoInfo.entryDate = json.optString("Entrydate");
                    videoInfo.lastDate = json.optString("Lastdate");
                    videoInfo.playCount = json.getInt("playcount");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // The video is added whether or not parsing succeeded, and this single-item list
                // is also nested inside infoLists for the bundle.
                videoList.add(videoInfo);
                Intent playIntent = new Intent(activity.context, VideoViewPlayingActivity.class);
                // Position 0 points at the only video in the list; the paging and type extras that
                // follow are fixed values passed through to the player.
                playIntent.putExtra("videoInfo", (Serializable)videoList.get(0));
                playIntent.putExtra("position", 0);
                playIntent.putExtra("urlFlag", 3);
                playIntent.putExtra("ClassKey", 0);
                playIntent.putExtra("PageSize", 6);
                playIntent.putExtra("PageNo", 1);
                playIntent.putExtra("QueryType", 1);
                playIntent.putExtra("MediaType", 0);
                ArrayList infoLists = new ArrayList();
                infoLists.add(videoList);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("infoList", infoLists);
                playIntent.putExtras(bundle);
                activity.startActivity(playIntent);
                break;
            }
            case 3: {
                Intent intent = new Intent();
                // The link is used as a fully qualified class name inside this app's package;
                // resolveActivity returns null when no such component is declared, so
                // Class.forName only runs for a declared activity, and a class that cannot be
                // loaded is silently skipped.
                intent.setClassName("com.android.tutuerge", activity.adItems.get(0).getLink());
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    try
                    {
                        Intent screenIntent = new Intent(activity, Class.forName(activity.adItems.get(0).getLink()));
                        activity.startActivity(screenIntent);
                    }
                    catch (ClassNotFoundException e) { }
                }
                break;
            }
            default:
                break;
        }
    }
}
