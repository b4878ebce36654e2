/*
 * Base for the app's main screen. onCreate takes the Settings singleton, has the subclass build
 * the theme cache, inflates the subclass's layout and only then lets it wire views, so setupViews
 * can use all three. Messages appear in a bar that one Handler hides after a delay. Launches are
 * counted so a rating request is offered once.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.Utils;

import java.util.ArrayList;

public abstract class TopMainActivity extends Activity {

	protected Settings mSettings;
	protected ViewSwitcher mViewSwitcher;
	private final Handler mMessageHandler = new Handler();

	protected abstract int getLayoutID();

	protected abstract void initializeCache(Settings settings);

	protected abstract void setupViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettings = Settings.getInstance(this);
		initializeCache(mSettings);
		setContentView(getLayoutID());
		setupViews();
	}

	protected void showMessage(final View bar, TextView textView, String message, long time, int animIn, final int animOut) {
		// Dropping every pending callback cancels the earlier banner's dismissal, so the new
		// message stays up for its full time.
		mMessageHandler.removeCallbacksAndMessages(null);
		textView.setText(message);
		bar.setVisibility(View.VISIBLE);
		bar.startAnimation(AnimationUtils.loadAnimation(this, animIn));
		mMessageHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dismissCurrentMessage(bar, animOut);
			}
		}, time);
	}

	protected void dismissCurrentMessage(View bar, int animOut) {
		mMessageHandler.removeCallbacksAndMessages(null);
		// A bar that is already hidden gets no exit animation, so both the timer and a later
		// direct call can reach this.
		if (bar.getVisibility() == View.VISIBLE) {
			bar.startAnimation(AnimationUtils.loadAnimation(this, animOut));
			bar.setVisibility(View.GONE);
		}
	}

	protected void checkForDownloadThemes() {
		if (!Utils.isNetworkUp(this))
			return;
		ArrayList<Theme> themes = new ArrayList<Theme>();
		// Only themes never fetched are queued. Failed and in-progress ones are skipped, so a
		// running download is not started twice.
		for (Theme theme : mSettings.getThemes())
			if (theme.getStatus() == Theme.STATUS_NOT_DOWNLOADED)
				themes.add(theme);
		if (!themes.isEmpty())
			mSettings.getCache().startDownloading(themes);
	}

	/** On the given launch of this screen, asks once to rate the app. */
	protected void startRateApp(int launches) {
		// addLaunch stores one more on every call. With launches 3 the dialog shows on the third
		// call only; later calls return 4, 5 and so on, which never match.
		if (mSettings.addLaunch() != launches)
			return;
		new AlertDialog.Builder(this).setMessage(R.string.rate_message).setNegativeButton(R.string.later, null)
				.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					}
				}).show();
	}
}
