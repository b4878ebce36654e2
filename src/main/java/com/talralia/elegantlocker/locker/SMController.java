/*
 * Keeps the stored enabled flag in step with starting or stopping LockerService, so the flag
 * BootReceiver reads after a reboot matches the last choice.
 */
package com.talralia.elegantlocker.locker;

import android.content.Context;
import android.content.Intent;

import com.talralia.elegantlocker.settings.Settings;

public class SMController {

	public void enableLockScreen(Context context) {
		Settings.getInstance(context).setEnabled(true);
		context.startService(new Intent(context, LockerService.class));
	}

	public void disableLockScreen(Context context) {
		Settings.getInstance(context).setEnabled(false);
		context.stopService(new Intent(context, LockerService.class));
	}
}
