/*
 * Scans the photo folder for .jpg files and the video folder for .mp4 files, gives each a
 * reduced-size thumbnail, sorts the combined list by file name and shows it in a grid whose
 * adapter reads that list by position. The list is filled only in onCreate, before the adapter is
 * attached.
 */
package com.renberio.ultradronenew;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the saved photos and recordings, each with its thumbnail, sorted by file name.
 */
public class FilesActivity extends Activity {
	private GridView gridview;
	private ArrayList<ScanImage> images = new ArrayList<ScanImage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filesphoto);
		gridview = (GridView) findViewById(R.id.photo_files_grid_view);
		scan(FileManageSys.get_snapshot_path(), ".jpg", false);
		scan(FileManageSys.get_record_path(), ".mp4", true);
		// Names of the fixed-width yyyyMMdd_HHmmss form compare as text in time order, so photos
		// and recordings interleave by when they were saved.
		Collections.sort(images, (a, b) -> a.getFilename().compareTo(b.getFilename()));
		gridview.setAdapter(new ImageAdapter());
	}

	/**
	 * Adds an entry for each file in path that ends with type. A recording's thumbnail is the .jpg
	 * of the same name beside it.
	 */
	private void scan(String path, String type, boolean video) {
		File[] list = new File(path).listFiles();
		// listFiles gives null when the folder is missing or unreadable; nothing is added and the
		// grid stays empty.
		if (list == null) {
			return;
		}
		for (File file : list) {
			String filename = file.getName();
			if (filename.endsWith(type)) {
				// A recording's thumbnail sits beside it in the video folder, so path + "x.mp4"
				// gives path + "x.jpg"; both folder paths end with a separator.
				String photoPath = video ? path + filename.replace(type, ".jpg") : file.getPath();
				ScanImage image = new ScanImage(photoPath, video ? file.getPath() : null, filename, 0, 0);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each side, so an 80 × 60 picture gives a 20 × 15
				// thumbnail; decodeFile gives null when the .jpg is absent, leaving the cell
				// blank.
				options.inSampleSize = 4;
				image.setBitmap(BitmapFactory.decodeFile(photoPath, options));
				images.add(image);
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case (R.id.back):
			finish();
			break;
		}
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.imagelayout, parent, false);
			}
			// The video path is null only for photos, and that alone picks the icon.
			ScanImage image = images.get(position);
			((ImageView) convertView.findViewById(R.id.snapshot_image)).setImageBitmap(image.getBitmap());
			((ImageView) convertView.findViewById(R.id.photoicon)).setImageResource(
					image.getVideoPath() == null ? R.drawable.photoicon : R.drawable.recordicon);
			return convertView;
		}
	}
}
