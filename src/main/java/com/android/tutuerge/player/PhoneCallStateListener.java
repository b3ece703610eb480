package com.android.tutuerge.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {
    final BackstageService service;

    PhoneCallStateListener(BackstageService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing pauses playback and sets isPaused. Idle resumes only when isPaused is set, so
        // playback that was paused some other way stays paused.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                service.isPaused = true;
                service.mediaPlayer.pause();
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // phone idle. start playing.
                if (service.isPaused) {
                    service.isPaused = false;
                    service.mediaPlayer.start();
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // the call is answered: playback stays paused until the call ends
                break;

            default:
                break;
        }
        // The base handler still runs after the local handling.
        super.onCallStateChanged(state, incomingNumber);
    }
}
