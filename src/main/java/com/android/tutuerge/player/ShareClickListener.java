/*
 * Shares the current video to one of five targets chosen by button id, through
 * VideoViewPlayingActivity.shareTo. It then marks the video as shared, refreshes and hides the
 * controls and resets both countdowns.
 */
package com.android.tutuerge.player;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.tutuerge.R;

class ShareClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    ShareClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each button id maps to one ShareSDK platform name, and every call passes false.
        switch (id) {
            case R.id.imgbtn_share_wx://分享微信
                VideoViewPlayingActivity.shareTo(activity, false, Wechat.NAME);
                break;
            case R.id.imgbtn_share_wxcircle://分享微信朋友圈
                VideoViewPlayingActivity.shareTo(activity, false, WechatMoments.NAME);
                break;
            case R.id.imgbtn_share_sina://分享新浪微博
                VideoViewPlayingActivity.shareTo(activity, false, SinaWeibo.NAME);
                break;
            case R.id.imgbtn_share_qzone://分享QQ空间
                VideoViewPlayingActivity.shareTo(activity, false, QZone.NAME);
                break;
            case R.id.imgbtn_share_qqwb://分享腾讯微博
                VideoViewPlayingActivity.shareTo(activity, false, TencentWeibo.NAME);
                break;
            default:
                break;
        }
        // Every click, including one with an unknown id, sets shared and resets hideCountdown to 5
        // and lockCountdown to 30.
        activity.shared = true;
        activity.refreshControls();
        activity.hideControls();
        activity.hideCountdown = 5;
        activity.lockCountdown = 30;
    }
}
