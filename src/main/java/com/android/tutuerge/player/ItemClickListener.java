package com.android.tutuerge.player;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.tutuerge.R;

/**
 * A tap in the background-play list selects that item in the player (action 5 with its position)
 * and plays it (action 1).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final TimeSleepActivity activity;

    ItemClickListener(TimeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.fy.BackStage");
        intent.putExtra("playAction", 5);
        intent.putExtra("position", position);
        activity.sendBroadcast(intent);
        activity.sendPlayAction(1);
        activity.playing = true;
        activity.findViewById(R.id.imgbtn_backstage_play).setBackgroundResource(R.drawable.btn_pause);
    }
}
