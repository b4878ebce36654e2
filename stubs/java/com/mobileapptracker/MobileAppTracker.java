/* Stand-in for MobileAppTracker's install tracking, a service that can't be had here: it sends nothing. */
package com.mobileapptracker;

import android.content.Context;

public class MobileAppTracker {

	public MobileAppTracker(Context context, String advertiserID, String conversionKey) {
	}

	/**
	 * The flag is ignored here, while the real tracker uses it to permit duplicate requests.
	 */
	public void setAllowDuplicates(boolean allow) {
	}

	public void trackInstall() {
	}
}
