/*
 * Lets the user pick a server type with three buttons, each opening ServerDetailsActivity with
 * "ServerType" set to "OSX", "Windows" or "Linux" and closing this screen. The window width comes
 * from the screen's physical diagonal, as in the details form, but at 60% on screens of 7 inches
 * or more. All three buttons get the same left padding, derived from the display width.
 */
package com.tordatra.tsfileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

public class ServerTypeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servertype);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float yInches = metrics.heightPixels / metrics.ydpi;
		float xInches = metrics.widthPixels / metrics.xdpi;
		// Diagonal in inches from per-axis pixels over dpi, e.g. 2.25 by 4.0 inches gives about
		// 4.59, which selects full width.
		double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
		if (diagonalInches >= 7.0) {
			// 7inch device or bigger
			DisplayMetrics display = this.getResources().getDisplayMetrics();
			// Example: a 1600 px wide screen gives a 960 px window.
			int width = (int) (display.widthPixels * 0.6);
			getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		} else {
			// smaller device
			DisplayMetrics display = this.getResources().getDisplayMetrics();
			int width = (int) (display.widthPixels * 1.0);
			getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Uses the full display width, not the window width set above; e.g. 1600 px gives 400 -
		// 275 = 125 px, and widths under 1100 px give a negative value.
		int width = size.x / 4 - 275;

		Button button1 = (Button) findViewById(R.id.mac);
		button1.setPadding(width, 0, 0, 0);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ServerTypeActivity.this,
						ServerDetailsActivity.class);
				i.putExtra("ServerType", "OSX");
				startActivity(i);
				// This screen is finished, so Back from the details form does not return here.
				finish();
			}
		});

		Button button2 = (Button) findViewById(R.id.windows);
		button2.setPadding(width, 0, 0, 0);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ServerTypeActivity.this,
						ServerDetailsActivity.class);
				i.putExtra("ServerType", "Windows");
				startActivity(i);
				finish();
			}
		});

		Button button3 = (Button) findViewById(R.id.linux);
		button3.setPadding(width, 0, 0, 0);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ServerTypeActivity.this,
						ServerDetailsActivity.class);
				i.putExtra("ServerType", "Linux");
				startActivity(i);
				finish();
			}
		});
	}
}
