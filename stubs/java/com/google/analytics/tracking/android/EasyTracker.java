/* Stand-in for Google Analytics, a service that can't be had here: it sends nothing. */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

	public static class Tracker {

		public void sendEvent(String category, String action, String label, Long value) {
		}
	}

	public static EasyTracker getInstance() {
		// Each call gives a new object here, unlike the library's one shared instance.
		return new EasyTracker();
	}

	public static Tracker getTracker() {
		return new Tracker();
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
