/*
 * Stand-in for Baidu cyberplayer's video view (a player, not rebuilt): a SurfaceView that hands the
 * work to the host's android.media.MediaPlayer and calls the listeners the code sets.
 * setVideoPath starts preparing; start() and seekTo() asked before the media is prepared are done
 * once it is. The MediaPlayer is made with the view, so its callbacks run on the thread the view
 * was made on, not on the thread that calls setVideoPath.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BVideoView extends SurfaceView {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	private final MediaPlayer player = new MediaPlayer();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean prepared;
	private boolean startWanted;
	private int pendingSeek = -1;

	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;
	private OnPlayingBufferCacheListener onPlayingBufferCacheListener;

	public BVideoView(Context context) {
		super(context);
		init();
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Relay relay = new Relay();
		player.setOnPreparedListener(relay);
		player.setOnCompletionListener(relay);
		player.setOnErrorListener(relay);
		player.setOnInfoListener(relay);
		player.setOnBufferingUpdateListener(relay);
		getHolder().addCallback(relay);
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfoListener = l;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
		onPlayingBufferCacheListener = l;
	}

	public void setVideoPath(String path) {
		synchronized (this) {
			player.reset();
			prepared = false;
			startWanted = false;
			pendingSeek = -1;
			try {
				player.setDataSource(path);
				player.prepareAsync();
				return;
			} catch (Exception e) {
				player.reset();
			}
		}
		// Reported later, on the callbacks' thread, as the player reports its own errors.
		handler.post(new Runnable() {
			public void run() {
				if (onErrorListener != null) {
					onErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			}
		});
	}

	public synchronized void start() {
		if (prepared) {
			player.start();
		} else {
			startWanted = true;
		}
	}

	public synchronized void pause() {
		startWanted = false;
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public synchronized void stopPlayback() {
		player.reset();
		prepared = false;
		startWanted = false;
		pendingSeek = -1;
	}

	public synchronized void seekTo(int msec) {
		if (prepared) {
			player.seekTo(msec);
		} else {
			pendingSeek = msec;
		}
	}

	public synchronized boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public synchronized int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public synchronized int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	/** The player's own buffering overlay: none here. */
	public void showCacheInfo(boolean show) {
	}

	private class Relay implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
			SurfaceHolder.Callback {

		public void onPrepared(MediaPlayer mp) {
			synchronized (BVideoView.this) {
				prepared = true;
				if (pendingSeek >= 0) {
					player.seekTo(pendingSeek);
					pendingSeek = -1;
				}
				if (startWanted) {
					player.start();
				}
			}
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared();
			}
		}

		public void onCompletion(MediaPlayer mp) {
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion();
			}
		}

		public boolean onError(MediaPlayer mp, int what, int extra) {
			synchronized (BVideoView.this) {
				prepared = false;
				startWanted = false;
			}
			return onErrorListener != null && onErrorListener.onError(what, extra);
		}

		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return onInfoListener != null && onInfoListener.onInfo(what, extra);
		}

		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (onPlayingBufferCacheListener != null) {
				onPlayingBufferCacheListener.onPlayingBufferCache(percent);
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			player.setDisplay(holder);
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			player.setDisplay(null);
		}
	}
}
