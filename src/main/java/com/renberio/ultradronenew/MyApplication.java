package com.renberio.ultradronenew;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The application: keeps the screen size in pixels, set when the app starts.
 */
public class MyApplication extends Application {
	public static int width;
	public static int height;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}
}
