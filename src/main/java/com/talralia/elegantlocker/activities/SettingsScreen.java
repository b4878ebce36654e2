/*
 * Shows one switch, built in code with no layout, that turns the lock screen on or off through
 * SMController and sets result code 111 on every change.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.locker.SMController;
import com.talralia.elegantlocker.settings.Settings;

/** Switched on with no active theme, the lock screen takes the theme on display ("themeid"). */
public class SettingsScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Settings settings = Settings.getInstance(this);
		Switch lockScreen = new Switch(this);
		lockScreen.setText(R.string.settings_lock_screen);
		lockScreen.setChecked(settings.isEnabled());
		lockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean on) {
				if (on) {
					// A missing extra gives ID 0. The active theme stays null if the ID matches no
					// generated theme.
					if (settings.getActiveTheme() == null)
						settings.setActiveThemeByID(getIntent().getIntExtra("themeid", 0));
					new SMController().enableLockScreen(SettingsScreen.this);
				} else {
					new SMController().disableLockScreen(SettingsScreen.this);
				}
				// The same code is set for on and off, so it tells the caller only that the switch
				// changed, not which way.
				setResult(111);
			}
		});
		setContentView(lockScreen);
	}
}
