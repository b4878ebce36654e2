/*
 * Robolectric tests that drive the main screen, settings screen, lock screen, locker service and
 * boot receiver through clicks and broadcasts, with Settings as the shared state. Each test gets a
 * new application, so getInstance builds fresh Settings, and the preferences start empty. Most
 * tests start offline() so no download begins. The download tests keep the network Robolectric
 * reports and wait on theme statuses.
 */
package com.talralia.sparkylockscreenfull;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.talralia.elegantlocker.activities.SettingsScreen;
import com.talralia.elegantlocker.activities.demos.DemoActivity;
import com.talralia.elegantlocker.locker.LockScreenActivity;
import com.talralia.elegantlocker.locker.LockerService;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.sparkylockscreenfull.activities.INMainActivity;
import com.talralia.sparkylockscreenfull.settings.ThemesGeneratorIN;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The download tests need the stand-in theme server. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenAppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<INMainActivity> offline() {
		// A null active network makes Utils.isNetworkUp false, so checkForDownloadThemes returns
		// before any thread starts.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		return Robolectric.buildActivity(INMainActivity.class).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static TextView row(Activity activity, int position) {
		ListView menu = activity.findViewById(R.id.listViewCategories);
		// getView with no convertView builds a fresh row, so its text and color reflect the
		// adapter's current state.
		return menu.getAdapter().getView(position, null, menu).findViewById(R.id.textViewThemeItemName);
	}

	private static INMainActivity showDonut(ActivityController<INMainActivity> controller) {
		((ListView) controller.get().findViewById(R.id.listViewCategories)).performItemClick(null, 5, 5);
		return controller.get();
	}

	private static View content(Activity activity) {
		// The first child of the content frame is the view given to setContentView, such as the
		// ImageView of DemoActivity or the Switch of SettingsScreen.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void waitFor(Theme theme) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, while the theme is downloading. The
		// worker sets the status before sending its message, so the extra 100 ms lets that message
		// arrive before idle delivers it.
		for (int i = 0; i < 100 && theme.getStatus() == Theme.STATUS_DOWNLOADING; i++)
			Thread.sleep(50);
		Thread.sleep(100);
		shadowOf(getMainLooper()).idle();
	}

	private String started() {
		// Pops the next recorded start, so each call sees a later one; it gives null when none
		// remain.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void mainScreenOpensOnWinter() {
		// Offline, so no download changes the texts before they are read.
		INMainActivity main = offline().get();
		assertEquals("Winter", text(main, R.id.textViewThemeName));
		assertEquals("Activate", text(main, R.id.buttonActivate));
		assertEquals(INVISIBLE, main.findViewById(R.id.imageViewBadge).getVisibility());
	}

	@Test
	public void sideMenuListsTheThemesAndShowsThePickedOne() {
		ActivityController<INMainActivity> controller = offline();
		ListView list = controller.get().findViewById(R.id.listViewCategories);
		// The cast holds only because the menu layout's root is this ListView, which setMenu adds
		// straight into the SlidingMenu.
		SlidingMenu menu = (SlidingMenu) list.getParent();
		click(controller.get(), R.id.imageViewBack);
		assertTrue(menu.isMenuShowing());
		String names = "";
		for (int i = 0; i < list.getCount(); i++)
			names += row(controller.get(), i).getText() + ",";
		// Menu order is not ID order: Winter 12, Green 13, Wind 11, Classic 10 and Sweet 8 come
		// first, then bundled IDs 0 to 7, and Beach 9 last.
		assertEquals("Winter,Green,Wind,Classic,Sweet,Donut,Sketchy,Panel,Boarding,Minimal Black,Control,Surreal,Concert,Beach,", names);
		assertEquals("Donut", text(showDonut(controller), R.id.textViewThemeName));
		assertFalse(menu.isMenuShowing());
	}

	@Test
	public void bannerShowsForThreeSecondsAndPauseDismissesIt() {
		ActivityController<INMainActivity> controller = offline();
		View bar = controller.get().findViewById(R.id.frameLayoutStatusBar);
		assertEquals("No network connection", text(controller.get(), R.id.textViewStatusText));
		// Offline, checkForDownloadThemes returns early, so Winter keeps its initial
		// not-downloaded status.
		assertEquals(Theme.STATUS_NOT_DOWNLOADED, Settings.getInstance(app).getThemeByID(12).getStatus());
		// idleFor advances the looper clock three seconds, which fires the delayed dismissal that
		// showMessage posted.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(GONE, bar.getVisibility());
		click(controller.get(), R.id.buttonTest);
		assertEquals(VISIBLE, bar.getVisibility());
		// The test expects pausing to hide the bar at once, without waiting for the timer.
		controller.pause();
		assertEquals(GONE, bar.getVisibility());
	}

	@Test
	public void downloadsThemesFromTheServerAndKeepsThem() throws Exception {
		// Only created, so the state right after onCreate is checked before start, resume and
		// visible.
		ActivityController<INMainActivity> controller = Robolectric.buildActivity(INMainActivity.class).create();
		INMainActivity main = controller.get();
		assertEquals("Downloading themes…", text(main, R.id.textViewStatusText));
		assertEquals(Color.GRAY, ((TextView) main.findViewById(R.id.buttonTest)).getCurrentTextColor());
		controller.start().resume().visible();
		// Winter, ID 12, is the theme the main screen opens on.
		waitFor(Settings.getInstance(app).getThemeByID(12));
		assertEquals("Theme ready", text(main, R.id.textViewStatusText));
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.buttonTest)).getCurrentTextColor());
		Theme winter = Settings.getInstance(app).getThemeByID(12);
		// Marking Winter failed checks that Activate fetches it again; the test expects it to end
		// as downloaded.
		winter.setStatus(Theme.STATUS_DOWNLOAD_FAILED);
		click(main, R.id.buttonActivate);
		waitFor(winter);
		assertEquals(Theme.STATUS_DOWNLOADED, winter.getStatus());
		// A new main activity runs the Test button against files now on disk, and the intent it
		// starts is replayed into DemoActivity.
		click(Robolectric.buildActivity(INMainActivity.class).setup().get(), R.id.buttonTest);
		Activity demo = Robolectric.buildActivity(DemoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(180, ((ImageView) content(demo)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void aMissingFileFailsTheDownload() throws Exception {
		Settings settings = Settings.getInstance(app);
		final ArrayList<Integer> events = new ArrayList<Integer>();
		// A handler on the main looper records each message's what value, so the order can be
		// checked after idling.
		settings.initializeCache(new Handler(getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what);
			}
		}, new ThemesGeneratorIN(app, settings));
		// ID 14 is past the generated themes. The test expects the server to have no file at this
		// path, so the download throws an IOException.
		Theme theme = new Theme(14, R.string.theme_beach, 0, 0, app.getString(R.string.theme_server) + "14/demo.png");
		settings.getCache().startDownloading(new ArrayList<Theme>(Arrays.asList(theme)));
		waitFor(theme);
		assertEquals(Theme.STATUS_DOWNLOAD_FAILED, theme.getStatus());
		// Start (0) then failure (2), with no success message (1) between them.
		assertEquals(Arrays.asList(0, 2), events);
	}

	@Test
	public void testShowsTheDemoOfDownloadedThemesOnly() {
		ActivityController<INMainActivity> controller = offline();
		// Winter is not downloaded while offline, so Test starts nothing.
		click(controller.get(), R.id.buttonTest);
		assertNull(started());
		click(showDonut(controller), R.id.buttonTest);
		Intent demo = shadowOf(app).getNextStartedActivity();
		assertEquals(R.drawable.donut_demo, demo.getIntExtra("resourceid", 0));
		assertEquals(0, demo.getIntExtra("themeid", -1));
		// Showing a demo stores the theme's demo flag.
		assertTrue(Settings.getInstance(app).isAlreadyDemoTheme(0));
	}

	@Test
	public void activateTogglesTheLocker() {
		INMainActivity main = showDonut(offline());
		Settings settings = Settings.getInstance(app);
		click(main, R.id.buttonActivate);
		assertEquals(0, settings.getActiveTheme().getID());
		assertTrue(settings.isEnabled());
		assertEquals(DemoActivity.class.getName(), started());
		assertEquals("Deactivate", text(main, R.id.buttonActivate));
		assertEquals(VISIBLE, main.findViewById(R.id.imageViewBadge).getVisibility());
		// The active theme's row, position 5, is expected in red.
		assertEquals(Color.RED, row(main, 5).getCurrentTextColor());
		click(main, R.id.buttonActivate);
		assertFalse(settings.isEnabled());
		assertEquals("Activate", text(main, R.id.buttonActivate));
		assertEquals(INVISIBLE, main.findViewById(R.id.imageViewBadge).getVisibility());
		click(main, R.id.buttonActivate);
		// After the second click turned the locker off, activating again is expected to start no
		// second demo.
		assertNull(started());
	}

	@Test
	public void settingsScreenSwitchesTheLockerAndTheMainScreenFollows() {
		INMainActivity main = showDonut(offline());
		click(main, R.id.linearLayoutSettings);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		// The settings screen receives the shown theme's ID, which the switch uses because no
		// theme is active yet.
		assertEquals(0, intent.getIntExtra("themeid", -1));
		Activity screen = Robolectric.buildActivity(SettingsScreen.class, intent).setup().get();
		// The content view is the Switch, so this click turns the locker on with themeid 0.
		content(screen).performClick();
		assertEquals(111, shadowOf(screen).getResultCode());
		// Hands code 111 to the main screen, which the test expects to refresh the button and the
		// row color.
		shadowOf(main).receiveResult(intent, 111, null);
		assertEquals("Deactivate", text(main, R.id.buttonActivate));
		assertEquals(Color.RED, row(main, 5).getCurrentTextColor());
		content(screen).performClick();
		shadowOf(main).receiveResult(intent, 111, null);
		assertEquals("Activate", text(main, R.id.buttonActivate));
	}

	@Test
	public void screenOffShowsTheLockScreenUntilTapped() {
		INMainActivity main = showDonut(offline());
		click(main, R.id.buttonActivate);
		// Builds the service from the intent SMController started; its onCreate registers the
		// screen-off receiver.
		Robolectric.buildService(LockerService.class, shadowOf(app).getNextStartedService()).create();
		// Clears the demo started on activation, so the next recorded start is the lock screen.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
		// Donut is bundled and has no URL, so the lock screen falls back to its demo drawable.
		assertEquals(R.drawable.donut_demo, shadowOf(((ImageView) content(screen)).getDrawable()).getCreatedFromResId());
		content(screen).performClick();
		assertTrue(screen.isFinishing());
		click(main, R.id.buttonActivate);
		// Deactivating goes through SMController, which stops the service.
		assertNotNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void bootRestartsTheLockerOnlyWhenItWasOn() {
		// The enabled flag starts false, so the first boot starts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		// Setting the flag directly starts no service, so any service seen next comes from the
		// boot receiver.
		Settings.getInstance(app).setEnabled(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void rateDialogOnTheThirdLaunchOnly() {
		offline();
		offline();
		// Each main-screen creation adds a launch; the dialog is expected only at the third.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		offline();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The URI carries the app's package name.
		assertEquals("market://details?id=com.talralia.sparkylockscreenfull", shadowOf(app).getNextStartedActivity().getDataString());
		offline();
		// A fourth launch opens no new dialog, so the latest is still the one from the third.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
