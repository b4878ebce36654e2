/*
 * Runs on boot when the base receiver asks for settings setup: it fills the shared Settings cache
 * with a new Handler and this app's theme generator.
 */
package com.talralia.sparkylockscreenfull;

import android.content.Context;
import android.os.Handler;

import com.talralia.elegantlocker.BootReceiver;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.sparkylockscreenfull.settings.ThemesGeneratorIN;

public class INElegantLockerBootReceiver extends BootReceiver{
	
	@Override
	protected void initializeSettings(Context ctx) {
		Settings settings = Settings.getInstance(ctx);
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(ctx,settings));
	}

}
