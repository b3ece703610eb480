/*
 * Plays a list of videos from a background service. onStart takes the current video and the list
 * from the intent, restores index, mode and start offset from the application, sets completion and
 * error listeners, then starts a prepare thread at that offset. advanceIndex picks the next index
 * by play mode, and requestDownload queues a download when no finished local copy exists. onCreate
 * registers call and sleep receivers, a call-state listener and a delayed progress task, and
 * onDestroy removes each of them before releasing the player.
 */
package com.android.tutuerge.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class BackstageService extends Service {

	private ArrayList<VideoInfo> videoList;
	private int startOffset = 0;
	Boolean isPaused = false;
	private int playMode = 1;
	Boolean stopped = false;
	String storagePath = "";
	MainApplication app;
	private TelephonyManager telephonyManager;
	VideoInfo currentVideo;
	int currentIndex;
	MediaPlayer mediaPlayer;
	Handler handler = new BackstageHandler(this);
	Runnable progressTask = new ProgressUpdater(this);
	private BroadcastReceiver sleepReceiver = new ServiceSleepReceiver(this);
	private BroadcastReceiver callReceiver = new CallReceiver(this);
	PhoneStateListener phoneListener = new PhoneCallStateListener(this);

	/**
	 * Mode 1 steps forward and wraps, so with 5 videos index 4 becomes 0. Mode 3 picks a random
	 * index in 0..size-1, possibly the same one. Any other mode leaves the index unchanged.
	 */
	final void advanceIndex() {

		if (this.playMode == 1)
			if (this.currentIndex < this.videoList.size() - 1)
				this.currentIndex++;
			else if (this.currentIndex == this.videoList.size() - 1)
				this.currentIndex = 0;
		if (this.playMode == 3)
			this.currentIndex = (int) (Math.random() * this.videoList.size());
	}

	void selectVideo(int index) {
		this.currentVideo = videoList.get(index);
	}

	/**
	 * Any exception while checking, such as one from a null path, is reported as false rather than
	 * thrown.
	 */
	boolean fileExists(String filePath) {
		boolean exists = false;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				exists = true;
			}
		} catch (Exception e) {
			return false;
		}
		return exists;
	}

	/**
	 * The name depends only on the current video's id, so id 42 gives "42.mp4".
	 */
	final String getVideoFileName(int videoId) {
		return Integer.toString(this.currentVideo.id) + ".mp4";
	}

	/**
	 * Nothing happens when onCreate found no external storage path. A download is requested when
	 * the database has no record for the current video, the file is missing, or the stored status
	 * is not 3. In that case an analytics event is logged, the video is queued on the application,
	 * and a "com.fy.storage" broadcast carries it.
	 */
	final void requestDownload() {

		if ("".equals(storagePath)) {
			return;
		}

		String filePath = storagePath + "/tutu/media/"
				+ getVideoFileName(currentVideo.id);
		DownloadDao dao = new DownloadDao(this);
		VideoInfo stored;
		stored = dao.find(currentVideo.id);
		if (stored == null || !fileExists(filePath) || stored.downloadStatus != 3) {
			MobclickAgent.onEvent(this, "dowmload_passive_count");
			app.addPendingVideo(currentVideo);
			Intent i = new Intent("com.fy.storage");
			i.putExtra("videoInfo", currentVideo);
			this.sendBroadcast(i);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		app = ((MainApplication) getApplication());
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// storagePath stays empty when storage is not mounted, which turns requestDownload into a
		// no-op.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			storagePath = Environment.getExternalStorageDirectory().getPath();
		}
		handler.postDelayed(progressTask, 1000);
		registerReceiver(callReceiver, new IntentFilter(
				Intent.ACTION_NEW_OUTGOING_CALL));
		registerReceiver(sleepReceiver, new IntentFilter("com.fy.sleep"));
		this.telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		this.telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(progressTask);
		unregisterReceiver(callReceiver);
		unregisterReceiver(sleepReceiver);
		this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
		mediaPlayer.stop();
		mediaPlayer.release();
		stopped = true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent skips setup entirely. videoList is the first element of the "infoList"
		// parcelable list.
		if (intent != null) {
			currentVideo = (VideoInfo) intent.getSerializableExtra("videoInfo");
			videoList = (ArrayList<VideoInfo>) (intent.getExtras()
					.getParcelableArrayList("infoList").get(0));
			currentIndex = app.getPlayIndex();
			playMode = app.getMode();
			startOffset = app.getPlaySeconds();

			mediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							this));
			mediaPlayer.setOnErrorListener(new BackstageErrorListener(this));
			new PlayerPrepareThread(this, startOffset).start();
		}
	}

}
