/*
 * Builds a full-screen, center-cropped image view in code and closes on any tap. The picture comes
 * from the theme cache when a URL extra is present, else from resources.
 */
package com.talralia.elegantlocker.activities.demos;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talralia.elegantlocker.settings.Settings;

/** Shows the downloaded file of "url", else the drawable "resourceid", until tapped. */
public class DemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		String url = getIntent().getStringExtra("url");
		// The cache must already be set up. If the file is absent, decodeFile gives null and the
		// view stays empty.
		if (url != null)
			image.setImageBitmap(BitmapFactory.decodeFile(Settings.getInstance(this).getCache().getFile(url).getPath()));
		else
			image.setImageResource(getIntent().getIntExtra("resourceid", 0));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
	}
}
