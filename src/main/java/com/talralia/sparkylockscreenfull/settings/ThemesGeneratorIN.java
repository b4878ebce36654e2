/*
 * Builds the fourteen themes from parallel resource arrays indexed by theme ID. IDs below the
 * length of DEMOS get a bundled demo drawable. Later IDs get a demo URL under the server string
 * and start as not downloaded.
 */
package com.talralia.sparkylockscreenfull.settings;

import android.content.Context;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.settings.ThemesGenerator;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.sparkylockscreenfull.R;

import java.util.ArrayList;

/** Themes 0 to 7 are bundled; 8 to 13 are downloaded from the theme server (theme_server). */
public class ThemesGeneratorIN implements ThemesGenerator {

	/**
	 * THUMBS must be at least as long as NAMES, because the loop runs over NAMES and indexes
	 * THUMBS by the same ID.
	 */
	private static final int[] NAMES = { R.string.theme_donut, R.string.theme_sketchy, R.string.theme_panel, R.string.theme_boarding,
			R.string.theme_minimal_black, R.string.theme_control, R.string.theme_surreal, R.string.theme_concert, R.string.theme_sweet,
			R.string.theme_beach, R.string.theme_classic, R.string.theme_wind, R.string.theme_winter, R.string.theme_green };
	private static final int[] THUMBS = { R.drawable.donut_thumb, R.drawable.sketchy_thumb, R.drawable.panel_thumb, R.drawable.boarding_thumb,
			R.drawable.minimalblack_thumb, R.drawable.control_thumb, R.drawable.surreal_thumb, R.drawable.concert_thumb, R.drawable.sweet_thumb,
			R.drawable.beach_thumb, R.drawable.classic_thumb, R.drawable.wind_thumb, R.drawable.winter_thumb, R.drawable.green_thumb };
	/**
	 * Its length, 8, splits bundled themes (IDs 0 to 7) from downloaded ones.
	 */
	private static final int[] DEMOS = { R.drawable.donut_demo, R.drawable.sketchy_demo, R.drawable.panel_demo, R.drawable.boarding_demo,
			R.drawable.minimalblack_demo, R.drawable.control_demo, R.drawable.surreal_demo, R.drawable.concert_demo };

	private final String mServer;

	public ThemesGeneratorIN(Context ctx, Settings settings) {
		mServer = ctx.getString(R.string.theme_server);
	}

	@Override
	public ArrayList<Theme> generateThemes() {
		ArrayList<Theme> themes = new ArrayList<Theme>();
		for (int id = 0; id < NAMES.length; id++)
			themes.add(id < DEMOS.length ? new Theme(id, NAMES[id], THUMBS[id], DEMOS[id], null)
					: new Theme(id, NAMES[id], THUMBS[id], 0, mServer + id + "/demo.png"));
		return themes;
	}
}
