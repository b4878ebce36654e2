/*
 * Starts the main activity under Robolectric and sleeps a second so background work can post back.
 * It then runs the main looper's pending tasks and prints the theme name, the two buttons, the
 * status line and every side-menu entry.
 */
package com.talralia.sparkylockscreenfull;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talralia.sparkylockscreenfull.activities.INMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The start: the host launches the app and this prints what the main screen shows. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Activity main = Robolectric.buildActivity(INMainActivity.class).setup().get();
		Thread.sleep(1000);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.textViewThemeName, R.id.buttonTest, R.id.buttonActivate, R.id.textViewStatusText })
			System.out.println(((TextView) main.findViewById(id)).getText());
		ListView menu = main.findViewById(R.id.listViewCategories);
		// Rows are built from the adapter directly rather than read from the ListView's children.
		for (int i = 0; i < menu.getCount(); i++)
			System.out.println("- " + ((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.textViewThemeItemName)).getText());
	}
}
