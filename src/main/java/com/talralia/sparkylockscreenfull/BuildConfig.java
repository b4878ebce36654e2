package com.talralia.sparkylockscreenfull;

/**
 * Automatic returned flag indicating whether the library project is compiled in
 * DEBUG mode or not.
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
