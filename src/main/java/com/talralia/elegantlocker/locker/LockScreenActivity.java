/*
 * Fills the intent extras from the active theme before DemoActivity reads them, so putExtra has to
 * come before super.onCreate. A bundled theme has no demo URL, so it shows its drawable.
 */
package com.talralia.elegantlocker.locker;

import android.os.Bundle;

import com.talralia.elegantlocker.activities.demos.DemoActivity;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;

/** The lock screen of every theme: the active theme's demo image, shown until tapped. */
public class LockScreenActivity extends DemoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Theme theme = Settings.getInstance(this).getActiveTheme();
		getIntent().putExtra("url", theme.getImage("demo")).putExtra("resourceid", theme.getDemoID());
		super.onCreate(savedInstanceState);
	}
}
