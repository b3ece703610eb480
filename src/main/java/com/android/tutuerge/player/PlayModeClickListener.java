/*
 * Advances the activity's play mode one step and sets repeatOne true only for mode 2. It swaps the
 * button image, shows a toast and saves the mode on the application object.
 */
package com.android.tutuerge.player;

import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.R;

class PlayModeClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    PlayModeClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // cycle: loop -> single -> random -> loop
        if (this.activity.playMode == 1) {
            this.activity.playMode = 2;
            this.activity.repeatOne = true;
            this.activity.playModeButton.setBackgroundResource(R.drawable.btn_single);
            Toast.makeText(this.activity, "单曲循环", Toast.LENGTH_SHORT).show();
        } else if (this.activity.playMode == 2) {
            this.activity.playMode = 3;
            this.activity.repeatOne = false;
            this.activity.playModeButton.setBackgroundResource(R.drawable.btn_random);
            Toast.makeText(this.activity, "随机播放", Toast.LENGTH_SHORT).show();
        } else if (this.activity.playMode == 3) {
            this.activity.playMode = 1;
            this.activity.repeatOne = false;
            this.activity.playModeButton.setBackgroundResource(R.drawable.btn_loop);
            Toast.makeText(this.activity, "顺序播放", Toast.LENGTH_SHORT).show();
        }
        // A playMode outside 1 to 3 matches no branch, so it is saved unchanged and repeatOne and
        // the button image stay as they were.
        this.activity.app.setMode(this.activity.playMode);
        // Any tap counts as activity: hideCountdown goes back to 5 and lockCountdown back to 30,
        // which delays both auto-hide and auto-lock.
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }
}
