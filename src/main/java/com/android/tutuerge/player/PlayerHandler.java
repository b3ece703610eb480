/*
 * Starts playback of the activity's current video on the looper it is built with, and handles only
 * message 0. It first blocks until the previous playback has gone IDLE, using syncLock, with
 * CompletionListener and ErrorListener as the notifiers. It then picks a source based on playType,
 * the stored download row and the isjiexi preference: the downloaded file, a complete local copy,
 * the given online url, or an address resolved through MediaUrlTask and ParseResultCallback. Every
 * start seeks to any pending seekPosition, starts the view and sets PREPARING, and the next
 * message 0 waits on that state.
 */
package com.android.tutuerge.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.MediaUrlTask;

class PlayerHandler extends Handler {
	final VideoViewPlayingActivity activity;

	/**
	 * The looper passed in belongs to the thread that message 0 blocks while it waits.
	 */
	public PlayerHandler(VideoViewPlayingActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (null == msg) {
			return;
		}
		switch (msg.what) {
		case 0: {
			// Clearing isInterrupted re-enables auto-advance in CompletionListener after a
			// home-key interruption.
			activity.isInterrupted = false;
			// wait until the previous playback has finished
			synchronized (activity.syncLock) {
				// The state is checked once before waiting; after a notify from CompletionListener
				// or ErrorListener, or after an interrupt, which is only printed, the code goes on
				// without checking again.
				if (activity.playerState != PlayerState.PLAYER_IDLE) {
					try {
						activity.syncLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// A null videoInfo ends the message without starting anything, but only after the wait
			// above.
			if (null != activity.videoInfo) {
				activity.app.setPlayIndex(activity.currentIndex);

				activity.localFileName = activity.getMediaFileName(activity.videoInfo.mediaUrlDownloadUrl);
				String localFilePath = activity.storagePath + "/tutu/media/"
						+ activity.localFileName;
				// An empty file name empties the path, so fileExists gets an empty string rather
				// than the bare media directory, which could exist.
				if (activity.localFileName.equals("")) {
					localFilePath = "";
				}

				// The stored row supplies the download status, where 3 marks a finished file as
				// DownloadClickListener also checks; any isjiexi value other than 1 or 2 passes
				// both branches below and starts nothing.
				DownloadDao dao = new DownloadDao(activity.context);
				VideoInfo stored = dao.find(activity.videoInfo.id);
                
                // "2": online videos need their address resolved before playing
                if(PrefsHelper.getString2(activity.context, "isjiexi").equals("2")){
                    
                    // Play type 2 plays its downloaded file (mediaUrlLocal) directly. Types 1 and 3 play the local file when
                    // it exists and its row is in state 3. Otherwise they resolve the address
                    // first. Other types do nothing.
                    if(activity.playType!=1&&activity.playType!=3){
                        if(activity.playType==2){
                            MobclickAgent.onEvent(activity, "play_offline_stage_count");
                            if(activity.videoView!=null){
                                activity.videoView.setVideoPath(activity.videoInfo.mediaUrlLocal);
                            }
                            
                            if(activity.videoView!=null){
                                if(activity.seekPosition>0){
                                    activity.videoView.seekTo(activity.seekPosition);
                                    activity.seekPosition = 0;
                                }
                                activity.videoView.showCacheInfo(true);
                                activity.videoView.start();
                                activity.playerState = PlayerState.PLAYER_PREPARING;
                                MobclickAgent.onEvent(activity, "playcount");
                            }
                        }
                    }else if(stored!=null&&activity.fileExists(localFilePath)==true&&stored.downloadStatus==3){
                        // The offline or online analytics event is counted before the path is set,
                        // while playcount is counted only when the view exists.
                        MobclickAgent.onEvent(activity, "play_offline_stage_count");
                        if(activity.videoView!=null){
                            activity.videoView.setVideoPath(localFilePath);
                        }
                        
                        if(activity.videoView!=null){
                            if(activity.seekPosition>0){
                                activity.videoView.seekTo(activity.seekPosition);
                                activity.seekPosition = 0;
                            }
                            activity.videoView.showCacheInfo(true);
                            activity.videoView.start();
                            activity.playerState = PlayerState.PLAYER_PREPARING;
                            MobclickAgent.onEvent(activity, "playcount");
                        }
                    }else{
                        MobclickAgent.onEvent(activity, "play_online_stage_count");
                        // This branch sets no path and no state itself, so playerState stays as it
                        // was until ParseResultCallback sets PREPARING.
                        MediaUrlTask mediaUrlTask = new MediaUrlTask(activity.getApplicationContext(),
                                Integer.toString(activity.videoInfo.id));
                        // Playback for this path starts in ParseResultCallback once
                        // MediaUrlTask returns.
                        mediaUrlTask.setListener(new ParseResultCallback(this, mediaUrlTask));
                        mediaUrlTask.execute();
                    }
                }else if(PrefsHelper.getString2(activity.context, "isjiexi").equals("1")){
                    if(activity.playType!=1&&activity.playType!=3){
                        if(activity.playType==2){
                            MobclickAgent.onEvent(activity, "play_offline_stage_count");
                            if(activity.videoView!=null){
                                activity.videoView.setVideoPath(activity.videoInfo.mediaUrlLocal);
                            }
                        }
                    }else if(stored!=null&&activity.fileExists(localFilePath)==true&&stored.downloadStatus==3){
                        MobclickAgent.onEvent(activity, "play_offline_stage_count");
                        if(activity.videoView!=null){
                            activity.videoView.setVideoPath(localFilePath);
                        }
                    }else{
                        MobclickAgent.onEvent(activity, "play_online_stage_count");
                        if(activity.videoView!=null){
                            activity.videoView.setVideoPath(activity.videoInfo.mediaUrl);
                        }
                    }
                    
                    if(activity.videoView!=null){
                        if(activity.seekPosition>0){
                            activity.videoView.seekTo(activity.seekPosition);
                            activity.seekPosition = 0;
                        }
                        activity.videoView.showCacheInfo(true);
                        activity.videoView.start();
                        activity.playerState = PlayerState.PLAYER_PREPARING;
                        MobclickAgent.onEvent(activity, "playcount");
                    }
                }
			}
		}
			break;
		default:
			break;
		}
	}
}
