/*
 * A plain Handler that keeps a reference to its SleepTimer and adds no message handling.
 */
package com.android.tutuerge.player;

import android.os.Handler;

class SleepTimerHandler extends Handler {
	final SleepTimer owner;
	SleepTimerHandler(SleepTimer sleepTimer){
	    this.owner = sleepTimer;
	}
};
