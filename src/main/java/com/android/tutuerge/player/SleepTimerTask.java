/*
 * One minute tick of SleepTimer: it reposts itself first, then either counts down or, when
 * disabled, cancels that repost.
 */
package com.android.tutuerge.player;

import android.content.Intent;

import com.android.tutuerge.database.MembersDao;

class SleepTimerTask implements Runnable {
	final SleepTimer owner;
	SleepTimerTask(SleepTimer sleepTimer){
	    this.owner = sleepTimer;
	}
	@Override
	public void run() {
		this.owner.start();
		if (this.owner.enabled) {
			this.owner.count--;
			// countdown finished: store the sleep state and notify the player
			if (0 == this.owner.count) {
				// stop removes the repost made by start above, which ends the ticks.
				this.owner.stop();
				MembersDao dao = new MembersDao(
						this.owner.activity);
				// The first members row gets timer 5, mirrored in sleepTimerIndex, before the
				// com.fy.sleep broadcast.
				dao.setTimer(
						dao.queryAll2().get(0).id, 5);
				this.owner.activity.sleepTimerIndex = 5;	
				Intent intent = new Intent("com.fy.sleep");	
				this.owner.context.sendBroadcast(intent);
			}
		} else {
			this.owner.stop();
		}
	}
	
};
