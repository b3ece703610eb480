package com.android.tutuerge.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    final VideoViewPlayingActivity activity;

    PhoneCallListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only ringing acts here. Other states fall to default, so this listener never resumes
        // playback when a call ends.
        switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
            // incoming call: stop playback until the screen comes back
            this.activity.stopRequested = true;
            this.activity.pauseForInterruption();
            // This flag lets ScreenOnReceiver restart playback later.
            this.activity.pausedBySystem = true;
            this.activity.stopVideo();
            break;
        default:
            break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
