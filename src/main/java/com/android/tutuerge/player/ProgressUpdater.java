package com.android.tutuerge.player;

class ProgressUpdater implements Runnable{
	final BackstageService service;
	ProgressUpdater(BackstageService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		// progressTask is posted again 1000 ms later before the current position is saved.
		service.handler.postDelayed(service.progressTask, 1000);
		// Saved in seconds: PlayerPrepareThread's start offset reads it in seconds.
		service.app.setPlaySeconds(service.mediaPlayer.getCurrentPosition() / 1000);
	}
}
