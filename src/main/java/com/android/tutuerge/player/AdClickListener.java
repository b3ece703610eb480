/*
 * Handles a tap on the pause-ad panel when the activity holds at least one pause ad. It logs an
 * analytics event, hides the panel, clears the global guide flag and acts on the first ad's jump
 * type. Type 1 opens AdActivity with the ad's link and title, and type 2 plays the ad's video info
 * and reloads the player. Type 3 starts the activity whose class name is the link, and any other
 * type stops after hiding the panel.
 */
package com.android.tutuerge.player;

import android.content.Intent;
import android.view.View;

import com.android.tutuerge.activity.members.AdActivity;
import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.AppConstants;

class AdClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    AdClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty list returns before anything changes, so the panel stays visible and the
        // guide flag stays set.
        if ((this.activity.pauseAds == null) || (this.activity.pauseAds.size() == 0))
            return;
        MobclickAgent.onEvent(this.activity, "ad_video_pause_click_count");
        this.activity.pauseAdLayout.setVisibility(View.GONE);
        AppConstants.showGuide = false;
        switch (this.activity.pauseAds.get(0).getJunp_type()) {
            default:
                return;
            case 1:
                Intent intent = new Intent(this.activity, AdActivity.class);
                intent.putExtra("link", this.activity.pauseAds.get(0).getLink());
                intent.putExtra("title", this.activity.pauseAds.get(0).getTitle());
                this.activity.startActivity(intent);
                return;
            case 2:
                this.activity.playAdVideo(this.activity.pauseAds.get(0).getVideoinfo());
                this.activity.reloadPlayer();
                return;
            // Case 3 has no body and falls out of the switch into the code below. Every other
            // branch returns.
            case 3:
        }
        // the link names an activity class of this app
        Intent linkIntent = new Intent();
        linkIntent.setClassName("com.android.tutuerge", this.activity.pauseAds.get(0).getLink());
        // The activity starts only if the package manager resolves it. A ClassNotFoundException
        // from Class.forName is caught and nothing starts.
        if (linkIntent.resolveActivity(this.activity.getPackageManager()) != null) {
            try {
                Intent intent = new Intent(this.activity, Class.forName(this.activity.pauseAds.get(0).getLink()));
                this.activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }
}
