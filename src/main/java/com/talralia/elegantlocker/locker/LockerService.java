/*
 * Registers a screen-off receiver for as long as it runs and unregisters it on destroy. The
 * receiver launches the active theme's implementation class.
 */
package com.talralia.elegantlocker.locker;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;

/** While it runs, the screen turning off shows the active theme's lock screen. */
public class LockerService extends Service {

	private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Theme theme = Settings.getInstance(context).getActiveTheme();
			// With no active theme nothing is shown. NEW_TASK is needed because the start comes
			// from outside an activity.
			if (theme != null)
				startActivity(new Intent(context, theme.getImplementationClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started and stopped.
		return null;
	}
}
