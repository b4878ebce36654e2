/*
 * Keeps theme images as files in a themes folder under the app's files directory and fetches
 * missing ones on a new thread. Each theme is reported to the handler given at construction.
 * Statuses are written on that thread and read elsewhere through Theme's volatile field.
 */
package com.talralia.elegantlocker.settings;

import android.content.Context;
import android.os.Handler;

import com.talralia.elegantlocker.themes.Theme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/** For each theme downloaded the handler gets what 0, then 1 when all its files are in or 2 when one fails; arg2 is the ID. */
public class ThemesCache {

	private final File mDirectory;
	private final Handler mHandler;

	public ThemesCache(Context context, Handler handler) {
		mDirectory = new File(context.getFilesDir(), "themes");
		mHandler = handler;
	}

	public File getFile(String url) {
		// Each non-word character becomes an underscore, so "a/8/demo.png" is stored as
		// "a_8_demo_png".
		return new File(mDirectory, url.replaceAll("\\W", "_"));
	}

	public boolean isDownloaded(Theme theme) {
		for (String url : theme.getImages())
			if (!getFile(url).exists())
				return false;
		return true;
	}

	public void startDownloading(final ArrayList<Theme> themes) {
		// Statuses change before the thread starts, so callers see downloading at once and skip
		// these themes.
		for (Theme theme : themes)
			theme.setStatus(Theme.STATUS_DOWNLOADING);
		new Thread() {

			@Override
			public void run() {
				// Themes are fetched one after another. A failing theme sends 2 and the loop moves
				// on to the next.
				for (Theme theme : themes) {
					mHandler.obtainMessage(0, 0, theme.getID()).sendToTarget();
					try {
						for (String url : theme.getImages())
							download(url);
						theme.setStatus(Theme.STATUS_DOWNLOADED);
						mHandler.obtainMessage(1, 0, theme.getID()).sendToTarget();
					} catch (IOException e) {
						theme.setStatus(Theme.STATUS_DOWNLOAD_FAILED);
						mHandler.obtainMessage(2, 0, theme.getID()).sendToTarget();
					}
				}
			}
		}.start();
	}

	private void download(String url) throws IOException {
		mDirectory.mkdirs();
		// Bytes go to a temporary file that is renamed only once complete, so a broken download
		// leaves no file under the name isDownloaded checks.
		File part = File.createTempFile("part", null, mDirectory);
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
		if (!part.renameTo(getFile(url)))
			throw new IOException("Cannot store " + url);
	}
}
