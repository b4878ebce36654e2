/*
 * A fixed description of a theme plus a mutable download status. The image map holds only a "demo"
 * URL, and only when one is given.
 */
package com.talralia.elegantlocker.themes;

import com.talralia.elegantlocker.locker.LockScreenActivity;

import java.util.Collection;
import java.util.HashMap;

/** A theme with a demo address is downloaded from the theme server; one without is bundled. */
public class Theme {

	public static final int STATUS_DOWNLOADED = 0, STATUS_DOWNLOADING = 1, STATUS_NOT_DOWNLOADED = 2, STATUS_DOWNLOAD_FAILED = 3;

	private final int mID, mName, mThumbID, mDemoID;
	private final HashMap<String, String> mImages = new HashMap<String, String>();
	/**
	 * Volatile because ThemesCache's worker thread writes it while other threads read it. It
	 * defaults to downloaded, so bundled themes never need fetching.
	 */
	private volatile int mStatus = STATUS_DOWNLOADED;

	public Theme(int id, int name, int thumbID, int demoID, String demoURL) {
		mID = id;
		mName = name;
		mThumbID = thumbID;
		mDemoID = demoID;
		if (demoURL != null) {
			mImages.put("demo", demoURL);
			mStatus = STATUS_NOT_DOWNLOADED;
		}
	}

	public int getID() {
		return mID;
	}

	public int getName() {
		return mName;
	}

	public int getThumbID() {
		return mThumbID;
	}

	public int getDemoID() {
		return mDemoID;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	public String getImage(String key) {
		return mImages.get(key);
	}

	/**
	 * Empty for bundled themes, so ThemesCache.isDownloaded is true for them.
	 */
	public Collection<String> getImages() {
		return mImages.values();
	}

	/**
	 * Every theme uses the same lock screen activity.
	 */
	public Class getImplementationClass() {
		return LockScreenActivity.class;
	}
}
