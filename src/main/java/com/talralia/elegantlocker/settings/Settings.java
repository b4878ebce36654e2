/*
 * Process-wide singleton. It holds the generated theme list and its download cache in memory,
 * while the active theme ID, enabled flag, per-theme demo flags and launch count live in the
 * "settings" preferences. Until initializeCache runs, the list is empty and getCache gives null.
 */
package com.talralia.elegantlocker.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talralia.elegantlocker.themes.Theme;

import java.util.ArrayList;

/** The themes and their cache; in SharedPreferences, what outlives the process. */
public class Settings {

	public static final String GA_CATEGORY_BUTTON_PRESSED = "button_pressed", GA_ACTION_BUTTON_ACTIVATE = "activate";

	private static Settings sInstance;

	private final Context mContext;
	private final SharedPreferences mPreferences;
	private ArrayList<Theme> mThemes = new ArrayList<Theme>();
	private ThemesCache mCache;

	private Settings(Context context) {
		mContext = context;
		mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static synchronized Settings getInstance(Context context) {
		Context application = context.getApplicationContext();
		// A different application context gets a new instance, whose theme list is empty and cache
		// null until initializeCache runs again.
		if (sInstance == null || sInstance.mContext != application)
			sInstance = new Settings(application);
		return sInstance;
	}

	/**
	 * Replaces the list, so Theme objects and statuses handed out earlier are no longer the ones
	 * looked up.
	 */
	public void initializeCache(Handler handler, ThemesGenerator generator) {
		mCache = new ThemesCache(mContext, handler);
		mThemes = generator.generateThemes();
	}

	public ThemesCache getCache() {
		return mCache;
	}

	public ArrayList<Theme> getThemes() {
		return mThemes;
	}

	public Theme getThemeByID(int id) {
		for (Theme theme : mThemes)
			if (theme.getID() == id)
				return theme;
		return null;
	}

	public int getThumbResourceByID(int id) {
		return getThemeByID(id).getThumbID();
	}

	public Theme getActiveTheme() {
		// The value is -1 when never set, which matches no generated theme, so the result is null.
		return getThemeByID(mPreferences.getInt("active_theme", -1));
	}

	public void setActiveThemeByID(int id) {
		mPreferences.edit().putInt("active_theme", id).apply();
	}

	public boolean isEnabled() {
		return mPreferences.getBoolean("enabled", false);
	}

	public void setEnabled(boolean enabled) {
		mPreferences.edit().putBoolean("enabled", enabled).apply();
	}

	public boolean isAlreadyDemoTheme(int id) {
		return mPreferences.getBoolean("demo_" + id, false);
	}

	public void setAlreadyDemoTheme(int id) {
		mPreferences.edit().putBoolean("demo_" + id, true).apply();
	}

	public int addLaunch() {
		int launches = mPreferences.getInt("launches", 0) + 1;
		mPreferences.edit().putInt("launches", launches).apply();
		return launches;
	}

	/** Themes downloading or failed keep their status. */
	public void updateThemeDownloadsStates() {
		for (Theme theme : mThemes) {
			if (mCache.isDownloaded(theme))
				theme.setStatus(Theme.STATUS_DOWNLOADED);
			else if (theme.getStatus() == Theme.STATUS_DOWNLOADED)
				theme.setStatus(Theme.STATUS_NOT_DOWNLOADED);
		}
	}
}
