/*
 * Screen showing the playlist and previous, play, next, more and exit buttons for background
 * playback. It never calls the player directly; instead it sends "com.fy.BackStage" broadcasts
 * whose int "playAction" extra names the command. onCreate reads the play flag, playlist and title
 * from the launching intent, builds the list and registers four receivers, which onDestroy
 * unregisters. Back sends action 6, and onResume stops BackstageService once whenever
 * shouldStopService is set.
 */
package com.android.tutuerge.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tutuerge.R;
import com.android.tutuerge.adapter.VideoListAdapter;
import com.android.tutuerge.model.VideoInfo;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TimeSleepActivity extends Activity {

	private ListView listView;
	TextView titleView;
	private ArrayList<VideoInfo> videoList;
	private int playFlag;
	private ImageButton moreButton;
	LinearLayout controlBar;
	private ImageButton exitButton;
	private VideoListAdapter listAdapter;
	private ImageButton playButton;
	Boolean listHidden = true;
	String playName;
	Boolean playing = true;
	Boolean shouldStopService = false;
	private ImageButton prevButton;
	private ImageButton nextButton;

    private BroadcastReceiver playNameReceiver = new TimeSleepPlayNameReceiver(this);

    private BroadcastReceiver dialogReceiver = new DialogReceiver(this);

    private BroadcastReceiver screenOnReceiver = new TimeSleepScreenOnReceiver(this);

    private BroadcastReceiver screenOffReceiver = new TimeSleepScreenOffReceiver(this);

    /**
     * Every playback command from this screen goes out through this one broadcast; only the action
     * number differs.
     */
    final void sendPlayAction(int action) {
        Intent intent = new Intent("com.fy.BackStage");
        intent.putExtra("playAction", action);
        sendBroadcast(intent);
    }

    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_timesleep);
		
		moreButton = ((ImageButton) findViewById(R.id.imgbtn_backstage_more_check));
		exitButton = ((ImageButton) findViewById(R.id.imgbtn_exit_backstage_check));
		prevButton = ((ImageButton) findViewById(R.id.imgbtn_backstage_pre_click));
		playButton = ((ImageButton) findViewById(R.id.imgbtn_backstage_play));
		nextButton = ((ImageButton) findViewById(R.id.imgbtn_backstage_next_click));
		controlBar = ((LinearLayout) findViewById(R.id.layout_baskstage_list_controlbar));
		listView = ((ListView) findViewById(R.id.lstv_baskstage_more_list));
		titleView = ((TextView) findViewById(R.id.txt_activity_backstage_title));		

		// A missing "PlayFlag" reads as 0 and is treated like any value other than 1. The list is
		// the first element of the "infoList" parcelable list and is cast without checks.
		playFlag = getIntent().getIntExtra("PlayFlag", 0);
		videoList = (ArrayList<VideoInfo>) (getIntent().getExtras()
				.getParcelableArrayList("infoList").get(0));
		playName = getIntent().getStringExtra("thisName");

		moreButton.setOnClickListener(new ButtonClickListener(this));
		exitButton.setOnClickListener(new ButtonClickListener(this));
		prevButton.setOnClickListener(new ButtonClickListener(this));
		playButton.setOnClickListener(new ButtonClickListener(this));
		nextButton.setOnClickListener(new ButtonClickListener(this));

		titleView.setText(playName);

		listAdapter = new VideoListAdapter(this, videoList, listView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// Both branches show the pause image and mark the screen as playing; only a flag other
		// than 1 also sends action 3.
		if (playFlag == 1) {
			playButton.setBackgroundResource(R.drawable.btn_pause);
			playing = true;
		} else {
			playButton.setBackgroundResource(R.drawable.btn_pause);
			playing = true;
			sendPlayAction(3);
		}

        // Each receiver registered here must be unregistered in onDestroy; unregistering one that
        // was never registered throws IllegalArgumentException.
        registerReceiver(playNameReceiver, new IntentFilter("com.fy.PlayName"));
        registerReceiver(dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, filter);
        filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);

    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        unregisterReceiver(playNameReceiver);
        unregisterReceiver(dialogReceiver);
        unregisterReceiver(screenOnReceiver);
        unregisterReceiver(screenOffReceiver);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The action is sent on key down and the event still goes to the superclass, so default
		// back handling is not blocked.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			sendPlayAction(6);
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag before stopping makes the stop and the "com.fy.BackHome" broadcast
		// happen once each time the flag is set.
		if (shouldStopService) {
			shouldStopService = false;
			stopService(new Intent(TimeSleepActivity.this,
					BackstageService.class));
			sendBroadcast(new Intent("com.fy.BackHome"));
		}
	}
}
