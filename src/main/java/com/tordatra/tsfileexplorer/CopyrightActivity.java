package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;

public class CopyrightActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copyright);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: 1080x1920 pixels at 440 dpi is 2.45 by 4.36 inches, a diagonal near 5.0, so the
		// window takes the full width.
		float yInches = dm.heightPixels / dm.ydpi;
		float xInches = dm.widthPixels / dm.xdpi;
		double x = xInches * xInches;
		double y = yInches * yInches;
		double screenInches = Math.sqrt(x + y);
		if (screenInches >= 7.0) {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int width = (int) (displayMetrics.widthPixels * 0.5);
			getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		} else {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int width = (int) (displayMetrics.widthPixels * 1.0);
			getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		}
	}
}
