/*
 * Builds the home screen out of two nested pagers whose pages are the decor views of
 * sub-activities hosted by localActivityManager; the activity forwards its create, pause, resume
 * and destroy to that manager. The horizontal viewPager holds AllActivity, then the vertical
 * pager, then three CategoryListActivity pages. The vertical pager holds PersonalActivity, then
 * mainView, then DownLoadListActivity. onCreate has to run bindButtons before setupPagers, because
 * bindButtons fills adTypes and the category intents read it. After that, onCreate loads settings,
 * may start push, shows a cached advertisement and registers two broadcast receivers. Back presses
 * return both pagers to index 1 and show the exit dialog only from that home position.
 */
package com.android.tutuerge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tutuerge.activity.AllActivity;
import com.android.tutuerge.activity.CategoryListActivity;
import com.android.tutuerge.activity.CollectListActivity;
import com.android.tutuerge.activity.DownLoadListActivity;
import com.android.tutuerge.activity.PersonalActivity;
import com.android.tutuerge.common.ExitDialog;
import com.android.tutuerge.common.ExitDialogBuilder;
import com.android.tutuerge.common.VerticalViewPager;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.AdTypeDao;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.entity.AllADList;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.push.PushUtil;
import com.android.tutuerge.loader.BitmapLoader;
import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
	private final String tag = "MainActivity";
	
	/**
	 * Index 1 of this pager holds verticalPageView, which is the home position.
	 */
	ViewPager viewPager = null;
	Context context = null;

	/**
	 * Static, so its value is shared across instances; onCreate sets it when threeImage is made
	 * visible.
	 */
	public static boolean threeVisible = false;
	
	private View mainView, verticalPageView;
	private LayoutInflater inflater;
	LocalActivityManager localActivityManager = null;
	long adDuration = 4000;
	/**
	 * Set by loadAdCache when an ad is shown; while true, dispatchKeyEvent will not open the exit
	 * dialog.
	 */
	boolean adShown = false;
	int lastPage = -1;
	private final int startIndex = 0;
	VerticalViewPager verticalPager;
	ImageView threeImage;
	
	TextView countText01, updateText01,
			countText13, updateText13,
			countText36, updateText36,
			countTextAll, updateTextAll;
	
	Handler uiHandler = new MainHandler(this);
	
	/**
	 * Starts the sub-activity of a tab page and returns its decor view.
	 */
	private View startTabView(String id, Intent intent) {
		// Each page uses its own id ("H", "G", "E", "B", "C", "D"), and only the window's decor
		// view is placed in the pager.
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	MembersModel setting;

	List<SingleAD> adList;
	AllADList adListData;

	RelativeLayout adLayout;
	private TextView jumpButton;

	private BitmapLoader adLoader;
	
	private ImageButton downloadButton;
	private ImageButton collectButton;
	private ImageButton membersButton;
	private Button button01, image01Button, button13, image13Button, button36, 
			image36Button, allButton, imageAllButton;

	ArrayList<AdItem> adTypes;
	
	/**
	 * The bitmap is applied here only when loadBitmap returns it at once. On null the layout is
	 * left as it is, and CoverImageCallback is handed to the loader.
	 */
	private void showAd(String url) {
		Bitmap bmp = null;
		bmp = adLoader.loadBitmap(url,  
				new CoverImageCallback(this));

		if (bmp != null) {
			adLayout.setVisibility(View.VISIBLE);
			BitmapDrawable drawable = new BitmapDrawable(bmp);
			adLayout.setBackgroundDrawable(drawable);
		}
	}

	private CloseAdReceiver closeAdReceiver;
	
	/**
	 * Static and reassigned on every onCreate; onDestroy unregisters whichever instance the field
	 * holds at that moment.
	 */
	protected static FlagReceiver pageBreakReceiver;
	
	static Handler splashHandler = new EmptyHandler();
	static Runnable adTimeoutTask;

	// Simple setup to re-assign to each button.
	private void bindButtons() {
		// mainView must already be inflated, since every home control is looked up inside it.
		downloadButton = (ImageButton) mainView
				.findViewById(R.id.imgbtn_activity_main_download);
		downloadButton.setOnClickListener(this);	
		
		collectButton = (ImageButton) mainView
				.findViewById(R.id.imgbtn_activity_main_collect);
		collectButton.setOnClickListener(this);
		
		membersButton= (ImageButton) mainView
				.findViewById(R.id.imgbtn_activity_main_members);
		membersButton.setOnClickListener(this);

		button01 = (Button) mainView.findViewById(R.id.btn_activity_main_01);
		button01.setOnClickListener(this);
		image01Button = (Button) mainView
				.findViewById(R.id.btn_activity_main_image01);
		image01Button.setOnClickListener(this);
		countText01 = (TextView) mainView.findViewById(R.id.txt_activity_main_01);
		updateText01 = (TextView) mainView.findViewById(R.id.txt_activity_main_new01);
		
		button13 = (Button) mainView.findViewById(R.id.btn_activity_main_13);
		button13.setOnClickListener(this);
		image13Button = (Button) mainView
				.findViewById(R.id.btn_activity_main_image13);
		image13Button.setOnClickListener(this);
		countText13 = (TextView) mainView.findViewById(R.id.txt_activity_main_13);
		updateText13 = (TextView) mainView.findViewById(R.id.txt_activity_main_new13);

		button36 = (Button) mainView.findViewById(R.id.btn_activity_main_36);
		button36.setOnClickListener(this);
		image36Button = (Button) mainView
				.findViewById(R.id.btn_activity_main_image36);
		image36Button.setOnClickListener(this);
		countText36 = (TextView) mainView.findViewById(R.id.txt_activity_main_36);
		updateText36 = (TextView) mainView.findViewById(R.id.txt_activity_main_new36);
		
		allButton = (Button) mainView.findViewById(R.id.btn_activity_main_all);
		allButton.setOnClickListener(this);
		imageAllButton = (Button) mainView
				.findViewById(R.id.btn_activity_main_imageall);
		imageAllButton.setOnClickListener(this);
		countTextAll = (TextView) mainView.findViewById(R.id.txt_activity_main_all);
		updateTextAll = (TextView) mainView.findViewById(R.id.txt_activity_main_newall);
		
		threeImage = (ImageView) mainView.findViewById(R.id.img_main_three);
		threeImage.setOnClickListener(new ThreeButtonClickListener(this));

		// adTypes is read again by setupPagers for the category ids.
		AdTypeDao adDao = new AdTypeDao(
				this);
		adTypes = adDao.queryAll();
		// The list is read at indexes 0 to 3 only when it holds at least four categories.
		if (adTypes != null && adTypes.size() > 3) {
			countText01.setText("共" + adTypes.get(0).mediaCount + "首" );		
			updateText01.setText("更新" + adTypes.get(0).updateCount + "首");
			countText13.setText("共" + adTypes.get(1).mediaCount + "首");
			updateText13.setText("更新" + adTypes.get(1).updateCount + "首");
			countText36.setText("共" + adTypes.get(2).mediaCount + "首");
			updateText36.setText("更新" + adTypes.get(2).updateCount + "首");
			countTextAll.setText("共" + adTypes.get(3).mediaCount + "首");
			updateTextAll.setText("更新" + adTypes.get(3).updateCount + "首");
		}

		// These two views come from the activity's own content view, not from mainView.
		adLayout = (RelativeLayout) this.findViewById(R.id.layout_ad);
		jumpButton = (TextView) this.findViewById(R.id.btn_jump);
		
		adLayout.setOnClickListener(new AdClickListener(this));

		jumpButton.setOnClickListener(new SkipAdClickListener(this));
	}

	private void setupPagers() {
		viewPager = (ViewPager) this.findViewById(R.id.activity_viewpage);
		
		verticalPager = (VerticalViewPager) verticalPageView.findViewById(R.id.verticalpager_view);
		
		ArrayList<View> horizontalPages = new ArrayList<View>();
		ArrayList<View> verticalPages = new ArrayList<View>();
		
		// The vertical order is 0 personal, 1 mainView, 2 downloads; onClick and dispatchKeyEvent
		// depend on these indexes.
		verticalPages.add(startTabView("H", new Intent(this.context,
				PersonalActivity.class)));

		verticalPages.add(mainView);
		verticalPages.add(startTabView("G", new Intent(this.context,
				DownLoadListActivity.class)));
		
		VerticalPagerAdapter verticalAdapter = new VerticalPagerAdapter(this, verticalPages);
		verticalPager.setAdapter(verticalAdapter);
		// Opens on mainView without animation, so home is shown first.
		verticalPager.setCurrentItem(1, false);
		verticalPager.setOnPageChangeListener(new ScrollPageListener(this));
		
		// The horizontal order is 0 all, 1 vertical pager, 2 to 4 the three age categories;
		// onClick maps its buttons to these indexes.
		horizontalPages.add(startTabView("E", new Intent(this.context,
				AllActivity.class)));

		horizontalPages.add(verticalPageView);			
		
		Intent firstIntent = new Intent(this.context, CategoryListActivity.class);
		firstIntent.putExtra("type", 1);
		// With stored categories, the id is taken from the same index that bindButtons uses for
		// that category's counts.
		if (adTypes != null && adTypes.size() > 0) {
			firstIntent.putExtra("ID", adTypes.get(0).id);
		} else {
			// A list without a stored category at its index falls back to id 0, 1 or 2.
			firstIntent.putExtra("ID", 0);
		}
		firstIntent.putExtra("name", "0-1岁儿歌");
		// The drawable resource id is passed as a decimal string, not as an int.
		firstIntent.putExtra("title", String.valueOf(R.drawable.ic_home_01rabbit));
		firstIntent.putExtra("desc", "宝宝初识音符 ");
		horizontalPages.add(startTabView("B", firstIntent));

		Intent secondIntent = new Intent(this.context, CategoryListActivity.class);
		secondIntent.putExtra("type", 1);
		if (adTypes != null && adTypes.size() > 1) {
			secondIntent.putExtra("ID", adTypes.get(1).id);
		} else {
			secondIntent.putExtra("ID", 1);
		}
		secondIntent.putExtra("name", "1-3岁儿歌");
		secondIntent.putExtra("title",  String.valueOf(R.drawable.ic_home_13tutu));
		secondIntent.putExtra("desc", "兔兔唱给你听");
		horizontalPages.add(startTabView("C", secondIntent));
		
		Intent thirdIntent = new Intent(this.context, CategoryListActivity.class);
		thirdIntent.putExtra("type", 1);
		if (adTypes != null && adTypes.size() > 2) {
			thirdIntent.putExtra("ID", adTypes.get(2).id);
		} else {
			thirdIntent.putExtra("ID", 2);
		}
		thirdIntent.putExtra("name", "3-6岁儿歌");
		thirdIntent.putExtra("title",  String.valueOf(R.drawable.ic_home_36fox));
		thirdIntent.putExtra("desc", "幼儿园最流行歌曲");
		horizontalPages.add(startTabView("D", thirdIntent));
		
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, horizontalPages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(1, false);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}
	
	/**
	 * Loads the cached advertisement list and shows the first advertisement
	 * when it is enabled.
	 */
	public void loadAdCache() {
		adLoader = new BitmapLoader(MainActivity.this);

		// The cached JSON is stored under the key "lists".
		String temp = PrefsHelper.getString2(this, "lists");
		if (!temp.equals("")) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			adListData = new AllADList();
			adListData = gson
					.fromJson(
							temp,
							new AdListTypeToken(MainActivity.this)
									.getType());
			if (adListData != null && adListData.getLists() != null
					&& adListData.getLists().size() != 0) {
				// Only the first group is used; its status must be the exact string "true" and its
				// list must be non-empty before the first item's pic is shown.
				String flag = adListData.getLists().get(0).getStatus();
				adList = adListData.getLists().get(0).getList();
				if (adList != null && adList.size() != 0
						&& flag.equals("true")) {
					// Set before showAd, so back handling is blocked even if the bitmap is not
					// ready yet.
					adShown = true;
					String coverImgUrl = adList.get(0).getPic();
					this.showAd(coverImgUrl);
				}
			}
		}
	}

	private String accessToken;
	
	private void refreshPage() {
		
	}

	public void showExitDialog(Activity context) {

		MainApplication app = (MainApplication) context
				.getApplication();

		ExitDialogBuilder builder = new ExitDialogBuilder(context);
		// Both buttons get empty labels; confirming goes through OnlineTimeConfirmListener with
		// the application and the calling activity.
		builder.setCancelButton("", new DismissDialogListener(this));

		builder.setConfirmButton("", new OnlineTimeConfirmListener(
				this, app, context));

		ExitDialog dialog = builder.build();
		
		dialog.setOnDismissListener(new EmptyDismissListener(this));

		dialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both key down and key up, so super never receives it. The dialog
		// check runs before the pagers are reset. For example, from horizontal page 3 the first
		// press only returns to page 1, and a second press shows the dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (this.viewPager.getCurrentItem() == 1
						&& !adShown
						&& this.verticalPager.getCurrentItem() == 1) {
					this.showExitDialog(MainActivity.this);
				}
				
				// Make return to homepage if not in homepage now.
				switch (this.viewPager.getCurrentItem()) {
				case 1:
					break;
				case 0:
				case 2:
				case 3:
				case 4:
					this.viewPager.setCurrentItem(1, false);
					break;
				default:
					break;
				}
				
				switch (this.verticalPager.getCurrentItem()) {
				case 1:
					break;
				case 0:
				case 2:
					// Unlike the horizontal reset above, this one animates.
					this.verticalPager.setCurrentItem(1);
					break;
				default:
					break;
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onClick(View v) {
		// Download and members scroll the vertical pager to 2 or 0. Each age button and its image
		// scroll the horizontal pager to 2, 3 or 4, and "all" goes to 0. Only collect opens a
		// separate activity.
		switch (v.getId()) {
		case R.id.imgbtn_activity_main_collect:
			this.startActivity(new Intent(this, CollectListActivity.class));
			break;
		case R.id.imgbtn_activity_main_download:
			this.verticalPager.setCurrentItem(2, false);
			break;
		case R.id.imgbtn_activity_main_members:
			this.verticalPager.setCurrentItem(0, false);
			break;
		case R.id.btn_activity_main_01:
		case R.id.btn_activity_main_image01:
			this.viewPager.setCurrentItem(2, false);
			break;
		case R.id.btn_activity_main_13:
		case R.id.btn_activity_main_image13:
			this.viewPager.setCurrentItem(3, false);
			break;
		case R.id.btn_activity_main_36:
		case R.id.btn_activity_main_image36:
			this.viewPager.setCurrentItem(4, false);
			break;
		case R.id.btn_activity_main_all:
		case R.id.btn_activity_main_imageall:
			this.viewPager.setCurrentItem(0, false);
			break;
		}
	}

	@Override
	@SuppressLint("InflateParams") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mainpage);
		PushUtil.instance = PushUtil.getInstance(this
				.getApplicationContext());
		this.context = this;
		// Created and given dispatchCreate before setupPagers starts any hosted activity.
		this.localActivityManager = new LocalActivityManager(this, true);
		this.localActivityManager.dispatchCreate(savedInstanceState);
		this.inflater = this.getLayoutInflater();
		// Both layouts are inflated without a parent, because the pager adapters add them later.
		this.mainView = this.inflater.inflate(R.layout.activity_main,
				null);
		this.verticalPageView = inflater.inflate(R.layout.verticalpager, null);
		
		this.bindButtons();

		this.setupPagers();

		// Load the application settings, creating the defaults on first run.
		MembersDao settingDao = new MembersDao(this);
		
		// On a first run only the default row is inserted. Push is not started and mainFirst is
		// not checked until a later launch finds the row.
		if (settingDao.queryAll2() != null
				&& settingDao.queryAll2().size() == 0) {
			setting = new MembersModel();
			
			setting.id = -1;
			setting.is3g = 0;
			setting.isSp = 1;
			setting.isPush = 1;
			setting.timer = 2;
			setting.logoFirst = 0;
			
			settingDao.insert(setting);
		} else if (settingDao.queryAll2() != null
				&& settingDao.queryAll2().size() > 0) {
			setting = settingDao.queryAll2().get(0);
			// Starts push work with login type 0 and the "api_key" value from the manifest
			// metadata.
			if (setting.isPush == 1) {
				PushManager
						.startWork(
								this
										.getApplicationContext(),
								0,
								PushUtil
										.getMetaValue(MainActivity.this,
												"api_key"));
			}
			// A mainFirst of 0 shows threeImage and records this in the static threeVisible flag.
			if (setting.mainFirst == 0) {
				this.threeImage.setVisibility(View.VISIBLE);
				threeVisible = true;
			}
		}
		
		this.loadAdCache();
		
		// Both receivers stay registered until onDestroy unregisters them.
		this.closeAdReceiver = new CloseAdReceiver(this);
		registerReceiver(this.closeAdReceiver, new IntentFilter("com.tutuerge.closead"));
		pageBreakReceiver = new FlagReceiver(this);
		registerReceiver(pageBreakReceiver, new IntentFilter("com.fy.pagebreak"));
	}

	/**
	 * Resets the version code of application as well.
	 */
	@Override
	public void onDestroy() {
		// Clears AppConstants.versionCode and forwards destroy to the hosted activities before the
		// receivers are removed.
		AppConstants.versionCode = 0;
		localActivityManager.dispatchDestroy(isFinishing());
		unregisterReceiver(closeAdReceiver);
		unregisterReceiver(pageBreakReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(android.content.Intent intent) {
		// Only the LOGIN action is handled. It restarts push with login type 1 and the received
		// access_token when a setting is loaded and push is enabled. refreshPage is then called
		// for every intent.
		if ("com.android.tutuerge.action.LOGIN".equals(intent.getAction())) {
			accessToken = intent
					.getStringExtra("access_token");
			if ((setting != null)
					&& (setting.isPush == 1))
				PushManager.startWork(this
						.getApplicationContext(),
						1,
						accessToken);
		}
		refreshPage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded so the hosted tab activities follow this activity's
		// lifecycle.
		localActivityManager.dispatchPause(isFinishing());
		MobclickAgent.onPageEnd(this.tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
		MobclickAgent.onPageStart(this.tag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
