/*
 * Builds one row per file name for the list of files kept in the app's folder on external storage.
 * Each row shows the name, an icon chosen from the extension, the size in bytes or KB, and the
 * last-modified date. Tapping a row asks the system to open that file with an app for its MIME
 * type. The name, date and size lists are all read at the same position, so they must have equal
 * length and matching order.
 */
package com.tordatra.tsfileexplorer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileArrayAdapter extends ArrayAdapter<String> {
	private final ArrayList<String> values;
	private final ArrayList<Date> dates;
	private final ArrayList<Long> fileSize;
	private final Context context;

	public MobileArrayAdapter(Context context, List<String> fileName,
			List<Date> date, List<Long> fileSize) {
		super(context, R.layout.list_file, fileName);
		this.context = context;
		// The lists are cast rather than copied, so callers must pass ArrayList instances, and
		// later changes the caller makes to them show up here after a data-set change.
		this.values = (ArrayList<String>) fileName;
		this.dates = (ArrayList<Date>) date;
		this.fileSize = (ArrayList<Long>) fileSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, and convertView is not reused.
		View rowView = inflater.inflate(R.layout.list_file, parent, false);
		TextView topText = (TextView) rowView.findViewById(R.id.toptext);
		TextView bottomText = (TextView) rowView.findViewById(R.id.bottomtext);

		ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
		topText.setText(values.get(position));
		// Change icon based on name
		String[] nameParts = values.get(position).split("\\.");
		// Takes the piece after the last dot, so "report.final.pdf" gives "pdf". A name with no
		// dot gives "", which falls to the generic icon.
		String s = nameParts.length > 1 ? nameParts[nameParts.length - 1].toLowerCase() : "";

		// Matching is on the lowercased last extension only, and any extension not named below
		// gets the generic file icon.
		if (s.equals("txt")) {
			imageView.setImageResource(R.drawable.text);
		} else if (s.equals("ogg")) {

		} else if (s.equals("jpg")) {
			imageView.setImageResource(R.drawable.jpg);

		} else if (s.equals("pdf")) {
			imageView.setImageResource(R.drawable.pdf);
		} else if (s.equals("png")) {
			imageView.setImageResource(R.drawable.png);

		} else if (s.equals("mp3")) {

		} else if (s.equals("m4a")) {
		} else if (s.equals("mp4")) {
		}

		else if (s.equals("docx")) {
			imageView.setImageResource(R.drawable.docx);
		} else if (s.equals("txt.p7m")) {
		} else {
			imageView.setImageResource(R.drawable.fileicon);
		}

		Long size = fileSize.get(position);

		// The test is strictly greater than, so a size of exactly 1024 shows as "1024 B".
		if (size > 1024) {
			// This is double arithmetic, as in MoveFileServer: 1536 becomes 1536 / 1024 * 10 = 15,
			// then 1.5, shown as "1.5 KB".
			double scaledSize = size / 1024.0 * 10;
			float sizeInKB = (float) scaledSize / 10;
			String sizeOfFile = String.valueOf(sizeInKB);
			// The pattern gives an abbreviated month, the day, the year and a 12-hour time with
			// AM/PM, in the device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
			String dateString = sdf.format(dates.get(position));
			bottomText.setText("Size: " + sizeOfFile + " KB\n"
					+ "LastModified: " + dateString);

		} else {
			String sizeOfFile = String.valueOf(size);
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
			String dateString = sdf.format(dates.get(position));
			bottomText.setText("Size: " + sizeOfFile + " B\n"
					+ "LastModified: " + dateString);
		}

		rowView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String fileName = values.get(position);
				// The path is rebuilt from the row's name, so only files directly inside the app's
				// folder resolve.
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/com.tordatra.tsfileexplorer/"
						+ fileName);

				MimeTypeMap map = MimeTypeMap.getSingleton();
				String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
				String type = map.getMimeTypeFromExtension(ext);

				System.out.println("type is " + ext);

				if (type == null)
					type = "*/*";

				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.fromFile(file);

				intent.setDataAndType(data, type);

				context.startActivity(intent);

			}
		});

		return rowView;
	}
}
