package com.renberio.ultradronenew;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Where photos and recordings are saved, and the date format that names them.
 */
public class FileManageSys {
	public static SimpleDateFormat y_sformat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

	public static String get_snapshot_path() {
		return Environment.getExternalStorageDirectory().getPath() + "/DroneCamera/Photo/";
	}

	public static String get_record_path() {
		return Environment.getExternalStorageDirectory().getPath() + "/DroneCamera/Video/";
	}
}
