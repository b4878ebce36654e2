/*
 * Sends debug and error lines to the Android log under one fixed tag.
 */
package com.talralia.elegantlocker.utils;

import android.util.Log;

public class SMLog {

	public static void log(String message) {
		Log.d("ElegantLocker", message);
	}

	public static void logError(String message) {
		Log.e("ElegantLocker", message);
	}
}
