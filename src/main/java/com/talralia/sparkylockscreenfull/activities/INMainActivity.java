/*
 * Main screen for browsing lock screen themes: a sliding side menu lists fourteen themes, and
 * picking one shows its name, thumbnail and download state, with Test and Activate buttons. Three
 * parallel arrays map each menu position to a background, a name and a theme ID, and setUIState
 * turns a position into mCurrentThemeID and mCurrentTheme, which every button handler then reads.
 * Activating stores the theme in Settings, enables the lock through SMController and records it in
 * mActiveThemeID, which the list adapter uses to paint the active entry red. Download progress
 * arrives through UIEventsHandler, which is handed to the settings cache, and only messages for
 * the shown theme change the UI.
 */
package com.talralia.sparkylockscreenfull.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mobileapptracker.MobileAppTracker;
import com.talralia.elegantlocker.activities.SettingsScreen;
import com.talralia.elegantlocker.activities.TopMainActivity;
import com.talralia.elegantlocker.activities.demos.DemoActivity;
import com.talralia.elegantlocker.locker.SMController;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;
import com.talralia.sparkylockscreenfull.R;
import com.talralia.sparkylockscreenfull.settings.ThemesGeneratorIN;

import java.util.ArrayList;
import java.util.Arrays;

public class INMainActivity extends TopMainActivity {

	private final String						FLURRY_ID				= "YOUR_FLURRY_API_KEY";

	private LinearLayout						mLinearLayoutRoot;
	private LinearLayout						mLinearLayoutSettings;
	private FrameLayout							mFrameLayoutStatusBar;

	private ImageView							mImageViewBack;
	private ImageView							mImageViewIconSettings;
	private ImageView							mImageViewThumb;
	private ImageView							mImageViewBadge;
	
	private Button								mButtonTest;
	private Button								mButtonActivate;
	
	private TextView							mTextViewThemeName;
	private TextView							mTextViewStatusMessage;
	private TextView							mTextViewSplashSlide;

	private SlidingMenu							mSlidingMenu;
	private ListView							mListViewCategories;
	private CategoriesListAdapter				mCategoriesListAdapter;

	/**
	 * Menu row backgrounds, indexed by menu position; this array, THEMES_NAMES and THEMES_IDS must
	 * keep the same length (14) and order, because one position indexes all three.
	 */
	private final int[]							THEMES_BG_IDS			= {
																				R.drawable.winter_item_bg, R.drawable.green_item_bg,
																				R.drawable.wind_item_bg, R.drawable.classic_item_bg,
																				R.drawable.sweet_item_bg, R.drawable.donut_item_bg,
																				R.drawable.sketchy_item_bg, R.drawable.panel_item_bg,
																				R.drawable.boarding_item_bg,R.drawable.minimalblack_item_bg,
																				R.drawable.control_item_bg,
																				R.drawable.surreal_item_bg,
																				R.drawable.concert_item_bg,
																				R.drawable.beach_item_bg };
	private final int[]							THEMES_NAMES			= {
																				R.string.theme_winter, R.string.theme_green,
																				R.string.theme_wind, R.string.theme_classic,
																				R.string.theme_sweet, R.string.theme_donut,
																				R.string.theme_sketchy, R.string.theme_panel,
																				R.string.theme_boarding,R.string.theme_minimal_black,
																				R.string.theme_control,R.string.theme_surreal,
																				R.string.theme_concert,R.string.theme_beach};
	/**
	 * Maps menu position to Settings theme ID, so the order differs from the IDs: position 0
	 * (winter) is theme 12 and position 5 (donut) is theme 0. A position outside 0..13 throws
	 * here.
	 */
	private final int[]							THEMES_IDS				= { 12, 13, 11, 10, 8, 0, 1, 2, 3, 4, 5, 6, 7, 9 };

	/**
	 * Caches a recycled row's views so getView can skip findViewById.
	 */
	static class ViewHolder {

		ImageView	image;
		TextView	name;
	}

	/**
	 * Request code for the settings screen, matched again in onActivityResult.
	 */
	private final int							CODE_SCREEN_SETTINGS	= 1;
	/**
	 * Display time passed to every showMessage call in this class.
	 */
	private final long							MESSAGE_TIME			= 3000;

	/**
	 * Theme ID of the entry being shown, not necessarily the active one; UIEventsHandler ignores
	 * messages for any other ID.
	 */
	private int									mCurrentThemeID			= 0;
	private Theme								mCurrentTheme;
	
	/**
	 * ID of the theme in use as the lock screen, or -1 after deactivation; the adapter compares it
	 * against THEMES_IDS to colour rows.
	 */
	private int									mActiveThemeID			= -1;

	/**
	 * Turns the lock screen on and off in processActivateButton.
	 */
	private SMController						mController				= new SMController();

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void initializeCache(Settings settings) {
		// Uses UIEventsHandler as the cache's event sink, so download start, finish and failure
		// messages reach this screen.
		settings.initializeCache(new UIEventsHandler(), new ThemesGeneratorIN(getApplicationContext(),mSettings));
	}

	public MobileAppTracker mobileAppTracker = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SMLog.log("BRMain Activity Current Showing view = " + mViewSwitcher.getDisplayedChild());

		startRateApp(3);
		
		// Registers an install with the tracker; duplicates are allowed, so a repeat install is
		// still reported.
		mobileAppTracker = new MobileAppTracker(this, "YOUR_ADVERTISER_ID", "YOUR_CONVERSION_KEY");
		mobileAppTracker.setAllowDuplicates(true);
		mobileAppTracker.trackInstall();
			
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides any banner still showing so it is not left on screen while the activity is paused.
		dismissCurrentMessage(mFrameLayoutStatusBar, R.anim.push_up_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setupViews() {

		mLinearLayoutRoot = findViewById(R.id.linearLayoutRoot);
		mLinearLayoutSettings = findViewById(R.id.linearLayoutSettings);

		mFrameLayoutStatusBar = findViewById(R.id.frameLayoutStatusBar);
		mTextViewThemeName = findViewById(R.id.textViewThemeName);
		mTextViewStatusMessage = findViewById(R.id.textViewStatusText);
		mTextViewSplashSlide = findViewById(R.id.textViewSplashSlide);

		mImageViewBack = findViewById(R.id.imageViewBack);
		mImageViewIconSettings = findViewById(R.id.imageViewIconSettings);
		mImageViewThumb = findViewById(R.id.imageViewThumb);
		mImageViewBadge = findViewById(R.id.imageViewBadge);

		mButtonTest = findViewById(R.id.buttonTest);
		mButtonActivate = findViewById(R.id.buttonActivate);
		
		mViewSwitcher = findViewById(R.id.viewSwitcher);

		MainOnClickListener mainMenuclicklistener = new MainOnClickListener();

		mImageViewBack.setOnClickListener(mainMenuclicklistener);
		mLinearLayoutSettings.setOnClickListener(mainMenuclicklistener);
		mButtonActivate.setOnClickListener(mainMenuclicklistener);
		mButtonTest.setOnClickListener(mainMenuclicklistener);

		// The side menu holds the theme list; it opens from the left, follows full-screen drags
		// and is attached over the activity content.
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setBehindOffsetRes(R.dimen.padding_menu);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mSlidingMenu.setMenu(R.layout.activity_main_menu);

		// The list is looked up through the menu, because setMenu inflated it there rather than in
		// the activity layout.
		mListViewCategories = mSlidingMenu.findViewById(R.id.listViewCategories);
		mCategoriesListAdapter = new CategoriesListAdapter(THEMES_BG_IDS, THEMES_NAMES);
		mListViewCategories.setAdapter(mCategoriesListAdapter);
		mListViewCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				processThemeClick(position);
			}
		});

		Typeface font = Typefaces.get(getApplicationContext(), "fonts/wfree.otf");
		Typeface logoFont = Typefaces.get(getApplicationContext(), "fonts/logofont.ttf");

		mTextViewThemeName.setTypeface(font);
		mTextViewSplashSlide.setTypeface(logoFont);

		// Starts on menu position 0, which is theme 12.
		setUIState(0);

		// Badge placement needs measured widths, which are only known after layout, so it is done
		// in a layout listener.
		mLinearLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new UILayoutObserver());
	}

	/**
	 * Handles a menu pick: loads that theme, flips the switcher back to child 0 if child 1 is
	 * showing, then closes the menu with animation.
	 */
	private void processThemeClick(int position) {
		setUIState(position);
		if (mViewSwitcher.getDisplayedChild() == 1) {
			mViewSwitcher.showPrevious();
		}
		mSlidingMenu.toggle(true);
	}

	/**
	 * Reads the active theme before switching, so mActiveThemeID is refreshed only when a theme is
	 * active and the lock is enabled; otherwise it keeps its old value. Example: position 1 gives
	 * theme 13, and if 13 is not downloaded, a downloading banner shows when the network is up, or
	 * a no-network banner when it is down.
	 */
	private void setUIState(int sideMenuPosition) {
		
		Theme activeTheme = mSettings.getActiveTheme();
		mCurrentThemeID = THEMES_IDS[sideMenuPosition];
		mCurrentTheme = mSettings.getThemeByID(mCurrentThemeID);
		
		
		SMLog.log("Setting UI State to " + mCurrentThemeID+" status = "+mCurrentTheme.getStatus());

		if (activeTheme!=null && mSettings.isEnabled()) {
			mActiveThemeID = activeTheme.getID();
		}

		mTextViewThemeName.setText(mSettings.getThemeByID(mCurrentThemeID).getName());
		updateBadgeVisibility();
		updateActiveButtonLabel();
		// Download states are refreshed before the status check below, so the banner reflects
		// current state.
		mSettings.updateThemeDownloadsStates();
		mImageViewThumb.setImageResource(mSettings.getThumbResourceByID(mCurrentThemeID));
		if (mCurrentTheme.getStatus() != Theme.STATUS_DOWNLOADED) {
			updateButtonsAvailability();
			if (Utils.isNetworkUp(getApplicationContext())) {
				showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.br_menu_downloading), MESSAGE_TIME, R.anim.push_down_in,
						R.anim.push_up_out);
			} else {
				showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.status_no_network), MESSAGE_TIME, R.anim.push_down_in,
						R.anim.push_up_out);
			}
		}
		// The button greying runs again after the download check, which may have changed the
		// theme's status.
		checkForDownloadThemes();
		updateButtonsAvailability();
	}

	/**
	 * Puts the badge near the thumbnail's right edge, leaving a gap of 0.2 badge widths. Example:
	 * thumb 300 wide and badge 50 gives 300 - 60 = 240 for the left margin. While the views are
	 * unmeasured the result is 0 or less, so the listener stays registered and tries again on the
	 * next layout pass; it removes itself after the first placement.
	 */
	private class UILayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			int badgePosX = (int) (mImageViewThumb.getWidth() - mImageViewBadge.getWidth() * 1.2f);
			if (badgePosX > 0) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageViewBadge.getLayoutParams();
				params.leftMargin = badgePosX;
				mImageViewBadge.setLayoutParams(params);
				mLinearLayoutRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
	}

	/**
	 * Tells the clicked view apart by comparing view IDs.
	 */
	private class MainOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SMLog.log("View Clicked");
			if (v.getId() == mImageViewBack.getId()) {
				mSlidingMenu.toggle(true);
				// Clears the back icon's focusable flag after the menu toggles.
				mImageViewBack.setFocusable(false);
			} else if (v.getId() == mLinearLayoutSettings.getId()) {
				Intent intent = new Intent(getApplicationContext(), SettingsScreen.class);
				// Passes the shown theme's ID so the settings screen edits that theme, and waits
				// for its result in onActivityResult.
				intent.putExtra("themeid", mCurrentTheme.getID());
				startActivityForResult(intent, CODE_SCREEN_SETTINGS);
			} else if (v.getId() == mButtonTest.getId()) {
				processTestButton();
			} else if (v.getId() == mButtonActivate.getId()){
				processActivateButton();
			}
		}		
	}

	/**
	 * Only a downloaded theme can be previewed; otherwise the no-network banner shows and nothing
	 * starts.
	 */
	private void processTestButton() {
		
		if (mCurrentTheme.getStatus() != Theme.STATUS_DOWNLOADED) {
			showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.status_no_network), MESSAGE_TIME, R.anim.push_down_in,R.anim.push_up_out);
		} else {
			startLockScreen(mCurrentTheme, true);
		}	
	}

	/**
	 * Handles Activate, or Deactivate when the shown theme is the active one. Statuses other than
	 * downloaded or failed stop at the first check. A downloaded theme becomes active, shows its
	 * demo the first time, enables the lock and is logged to analytics. A failed one is queued
	 * again as a single-theme download when the network is up. Every path that gets past the first
	 * check then refreshes the label, the badge and the list so the red highlight moves.
	 */
	private void processActivateButton() {
		
		if (mCurrentTheme.getStatus()!=Theme.STATUS_DOWNLOADED && mCurrentTheme.getStatus()!=Theme.STATUS_DOWNLOAD_FAILED) {
			showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.status_no_network), MESSAGE_TIME, R.anim.push_down_in,R.anim.push_up_out);
			return;	
		}
		
		if (isShowingThemeTheSelectedOne()) {
			SMLog.log("Deactivating!");
			mController.disableLockScreen(getApplicationContext());
			// -1 clears the highlight in the list, since no THEMES_IDS entry is negative.
			mActiveThemeID =-1;
		} else {
			if (mCurrentTheme.getStatus() == Theme.STATUS_DOWNLOADED) {
				SMLog.log("Activating, Theme already downloaded!");
				mSettings.setActiveThemeByID(mCurrentThemeID);
				// The demo is shown only once per theme; startLockScreen records that it was
				// shown.
				if (!mSettings.isAlreadyDemoTheme(mCurrentTheme.getID()))
					startLockScreen(mCurrentTheme,true);
				
				mController.enableLockScreen(getApplicationContext());
				mActiveThemeID = mCurrentThemeID;
				EasyTracker.getInstance();
				// The event label is the theme's resolved name and its value is 0.
				EasyTracker.getTracker().sendEvent(Settings.GA_CATEGORY_BUTTON_PRESSED, Settings.GA_ACTION_BUTTON_ACTIVATE, getString(mCurrentTheme.getName()) , 0L);
			} else {
				SMLog.log("Activating, Theme NOT downloaded!");
				if (Utils.isNetworkUp(getApplicationContext())) {
					if (mCurrentTheme.getStatus() == Theme.STATUS_DOWNLOAD_FAILED) {
						showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.status_retrying)+" "+getString(mCurrentTheme.getName()), MESSAGE_TIME,
								R.anim.push_down_in, R.anim.push_up_out);
						mSettings.getCache().startDownloading(new ArrayList<Theme>(Arrays.asList(mCurrentTheme)));
					}
				} else {
					showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.status_no_network), MESSAGE_TIME, R.anim.push_down_in,
							R.anim.push_up_out);
				}
			}
		}
		
		updateActiveButtonLabel();
		updateBadgeVisibility();
		mCategoriesListAdapter.notifyDataSetChanged();
		mListViewCategories.invalidateViews();
	}
	
	/**
	 * Builds one menu row per background ID, so the row count follows THEMES_BG_IDS. getItem
	 * returns null, and each row's ID is its position.
	 */
	private class CategoriesListAdapter extends BaseAdapter {

		private int[]			mCategoriesNamesIDs;
		private int[]				mBackgroundIDs;

		private LayoutInflater	mInflater	= LayoutInflater.from(getApplicationContext());
		private Typeface		mTypeFace;

		public CategoriesListAdapter(int[] bgID, int[] names) {
			mBackgroundIDs = bgID;
			mCategoriesNamesIDs = names;
			mTypeFace = Typefaces.get(getApplicationContext(), "fonts/panelfontdate.otf");
		}

		@Override
		public int getCount() {
			return mBackgroundIDs.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.activity_main_menu_list_item, null);
				holder = new ViewHolder();
				holder.image = convertView.findViewById(R.id.imageViewItemBG);
				holder.name = convertView.findViewById(R.id.textViewThemeItemName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setImageResource(mBackgroundIDs[position]);
			// The name array holds string resource IDs, so setText resolves the string.
			holder.name.setText(mCategoriesNamesIDs[position]);
			SMLog.log("Position = "+position+" active theme = "+mActiveThemeID);
			// A row turns red only while its theme is the active one and the lock is enabled; the
			// enabled check keeps a stale mActiveThemeID from highlighting after the lock is
			// turned off elsewhere.
			if (THEMES_IDS[position] ==  mActiveThemeID && Settings.getInstance(getApplicationContext()).isEnabled())
				holder.name.setTextColor(Color.parseColor("#ff0000"));
			else
				holder.name.setTextColor(Color.WHITE);
			holder.name.setTypeface(mTypeFace);
			return convertView;
		}
	}

	/**
	 * Receives download events from the settings cache: what is one of the three action codes
	 * below and arg2 is the theme ID. Only the finished event for the shown theme changes the UI,
	 * replacing any banner with a ready message and restoring the button colours; the started and
	 * failed events are only logged.
	 */
	public class UIEventsHandler extends Handler {

		public final static int	ACTION_DOWNLOAD_STARTED		= 0;
		public final static int	ACTION_DOWNLOAD_FINISHED	= 1;
		public final static int	ACTION_DOWNLOAD_FAILED		= 2;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int themeID = msg.arg2;
			SMLog.log("Handler received an event from theme " + themeID);

			if (mCurrentThemeID != themeID) {
				SMLog.log("Main UI is not showing this theme, so ignore message");
			} else {

				switch (msg.what) {
					case ACTION_DOWNLOAD_STARTED:
						SMLog.log("Received Message THEME_STATUS_DOWNLOADING, theme = " + getString(mSettings.getThemeByID(themeID).getName()));
						break;
					case ACTION_DOWNLOAD_FINISHED:
						SMLog.log("Received Message THEME_STATUS_DOWNLOADED, theme = " + getString(mSettings.getThemeByID(themeID).getName()));
						dismissCurrentMessage(mFrameLayoutStatusBar, R.anim.push_up_out);
						showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage, getString(R.string.br_menu_ready), MESSAGE_TIME, R.anim.push_down_in, R.anim.push_up_out);
						updateButtonsAvailability();
						break;
					case ACTION_DOWNLOAD_FAILED:
						SMLog.log("Received Message THEME_STATUS_DOWNLOADED_FAILED, theme = " + getString(mSettings.getThemeByID(themeID).getName()));
						break;
				}
			}
		}

	}

	/**
	 * Every call in this class passes demo = true. The demo path passes the theme's "demo" image
	 * URL when there is one, and its demo resource ID otherwise, then marks the demo as shown. The
	 * other path starts the theme's own implementation activity.
	 */
	private void startLockScreen(Theme theme, boolean demo) {
		if (demo) {
			Settings settings = Settings.getInstance(getApplicationContext());
			String url = theme.getImage("demo");
			settings.setAlreadyDemoTheme(theme.getID());
			Intent demoScreen = new Intent(INMainActivity.this,DemoActivity.class);
			if (url != null) {
				demoScreen.putExtra("url", url);
			}else
				demoScreen.putExtra("resourceid", theme.getDemoID());
			demoScreen.putExtra("themeid", theme.getID());
			startActivity(demoScreen);
		} else {
			Class themeClass = theme.getImplementationClass();
			Intent intent = new Intent(this, themeClass);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The analytics sessions start here and end in onStop, so each visible period is one
		// session.
		EasyTracker.getInstance().activityStart(this);
		
		FlurryAgent.onStartSession(this, FLURRY_ID);
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * True only when a theme is shown, the lock is enabled, a theme is active and its ID equals
	 * mCurrentThemeID; the badge and the Activate label both use it.
	 */
	private boolean isShowingThemeTheSelectedOne(){
		Theme activeTheme = mSettings.getActiveTheme();
		return (mCurrentTheme!=null && mSettings.isEnabled()) && (activeTheme!=null && mCurrentThemeID == activeTheme.getID());
	}
	
	private void updateBadgeVisibility(){
		SMLog.log("Updating Badge Visibility: "+isShowingThemeTheSelectedOne());
		
		if (isShowingThemeTheSelectedOne()) {
			mImageViewBadge.setVisibility(View.VISIBLE);
		} else {
			mImageViewBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	private void updateActiveButtonLabel(){
		if (isShowingThemeTheSelectedOne()) {
			mButtonActivate.setText(R.string.menu_deactivate);
		}else {
			mButtonActivate.setText(R.string.menu_activate);
		}
	}
	
	/**
	 * Only changes text colour; the buttons stay clickable, and their handlers check the download
	 * status themselves.
	 */
	private void updateButtonsAvailability(){
		if (mCurrentTheme.getStatus()==Theme.STATUS_DOWNLOADED)
			setThemeUIAvailable(true);
		else
			setThemeUIAvailable(false);
	}
	
	private void setThemeUIAvailable(boolean available){
		if (available){
			mButtonActivate.setTextColor(Color.parseColor("#ffffff"));
			mButtonTest.setTextColor(Color.parseColor("#ffffff"));
		}
		else{
			mButtonActivate.setTextColor(Color.GRAY);
			mButtonTest.setTextColor(Color.GRAY);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_SCREEN_SETTINGS) {
			// 111: settings screen asks the parent to refresh
			if (resultCode==111) {
				SMLog.logError("Updating Stuff!");
				// The active ID is re-read only while the lock is enabled; if it is disabled the
				// old ID stays, and the adapter's own enabled check stops the red highlight.
				if (mSettings.isEnabled())
					mActiveThemeID = mSettings.getActiveTheme().getID();
				updateBadgeVisibility();
				updateActiveButtonLabel();
				mCategoriesListAdapter.notifyDataSetChanged();
				mListViewCategories.invalidateViews();
			}
		}
	}
	
}
