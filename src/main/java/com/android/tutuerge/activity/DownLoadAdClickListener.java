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
        com.d.a.b_2.a(activity, "ad_download_click_count");
        // 1: open the link in a web page, 2: play the attached video, 3: open an in-app screen
        switch (activity.adItems.get(0).getJunp_type()) {
            case 1: {
                Intent intent3 = new Intent(activity.context, AdActivity.class);
                intent3.putExtra("link", activity.adItems.get(0).getLink());
                intent3.putExtra("title", activity.adItems.get(0).getTitle());
                activity.startActivity(intent3);
                break;
            }
            case 2: {
                ArrayList arraylist1 = new ArrayList();
                VideoInfo videoinfo = null;
                try
                {
                    JSONObject jsonobject = new JSONObject(activity.adItems.get(0).getVideoinfo());
                    videoinfo = new VideoInfo();
                    videoinfo.id = jsonobject.getInt("ID");
                    videoinfo.name = jsonobject.getString("name");
                    videoinfo.flashUrl = jsonobject.getString("FlashUrl");
                    videoinfo.mediaUrl = jsonobject.getString("MediaUrl");
                    videoinfo.storageSource = jsonobject.getInt("storageSource");
                    videoinfo.broadcastUrl = jsonobject.optString("BroadcastUrl");
                    videoinfo.flashUrlDownloadUrl = jsonobject.optString("FlashDownloadurl");
                    videoinfo.mediaUrlDownloadUrl = jsonobject.optString("MediaDownloadurl");
                    videoinfo.broadcastUrlDownloadUrl = jsonobject.optString("BroadcastDownloadurl");
                    videoinfo.audio = jsonobject.optString("Audio");
                    videoinfo.audioDownload = jsonobject.optString("AudioDownload");
                    videoinfo.illustration = jsonobject.optString("lllustration");
                    videoinfo.printScreen = jsonobject.optString("printscreen");
                    videoinfo.mediaType = jsonobject.getInt("Mediatype");
                    videoinfo.source = jsonobject.getInt("Source");
                    videoinfo.sort = jsonobject.getInt("Sort");
                    videoinfo.keyword = jsonobject.optString("Keyword");
                    videoinfo.keywordCbo = jsonobject.optString("KeywordCbo");
                    videoinfo.entryDate = jsonobject.optString("Entrydate");
                    videoinfo.lastDate = jsonobject.optString("Lastdate");
                    videoinfo.playCount = jsonobject.getInt("playcount");
                }
                catch (JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
                arraylist1.add(videoinfo);
                Intent intent1 = new Intent(activity.context, VideoViewPlayingActivity.class);
                intent1.putExtra("videoInfo", (Serializable)arraylist1.get(0));
                intent1.putExtra("position", 0);
                intent1.putExtra("urlFlag", 3);
                intent1.putExtra("ClassKey", 0);
                intent1.putExtra("PageSize", 6);
                intent1.putExtra("PageNo", 1);
                intent1.putExtra("QueryType", 1);
                intent1.putExtra("MediaType", 0);
                ArrayList arraylist = new ArrayList();
                arraylist.add(arraylist1);
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("infoList", arraylist);
                intent1.putExtras(bundle1);
                activity.startActivity(intent1);
                break;
            }
            case 3: {
                Intent intent = new Intent();
                intent.setClassName("com.android.tutuerge", activity.adItems.get(0).getLink());
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    try
                    {
                        Intent intent2 = new Intent(activity, Class.forName(activity.adItems.get(0).getLink()));
                        activity.startActivity(intent2);
                    }
                    catch (ClassNotFoundException classnotfoundexception) { }
                }
                break;
            }
            default:
                break;
        }
    }
}
