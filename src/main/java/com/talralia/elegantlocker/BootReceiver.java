/*
 * On the boot broadcast, lets the subclass prepare its settings first, then restarts the locker
 * service if the stored enabled flag is on; other actions do nothing.
 */
package com.talralia.elegantlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talralia.elegantlocker.locker.SMController;
import com.talralia.elegantlocker.settings.Settings;

public abstract class BootReceiver extends BroadcastReceiver {

	protected abstract void initializeSettings(Context ctx);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			initializeSettings(context);
			if (Settings.getInstance(context).isEnabled())
				new SMController().enableLockScreen(context);
		}
	}
}
