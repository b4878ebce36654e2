/*
 * Builds the theme list that Settings.initializeCache stores and later searches by ID.
 */
package com.talralia.elegantlocker.settings;

import com.talralia.elegantlocker.themes.Theme;

import java.util.ArrayList;

public interface ThemesGenerator {

	ArrayList<Theme> generateThemes();
}
