/*
 * Builds paths under the SD card root plus CACHE. savePic streams a URL into a file there,
 * getSdCardImg reads one back, and getFileName and deleteFile list and remove entries.
 */
package com.obreno.wawapak.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** The SD-card cache of notice pictures. */
public class SavePictureUtil {
	public static String CACHE = "/wawagame/cache";

	/** The SD card's root, or null when there is none. */
	public static String getSDPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static Bitmap getSdCardImg(String path) {
		return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
	}

	/** Downloads url into the cache as name. */
	public static void savePic(String url, String name) throws Exception {
		File f = new File(getSDPath() + CACHE, name);
		// Creates the cache folders on the first save.
		f.getParentFile().mkdirs();
		InputStream in = new URL(url).openStream();
		OutputStream out;
		try {
			// If the file cannot be opened, the URL stream is closed before the error is rethrown.
			out = new FileOutputStream(f);
		} catch (Exception e) {
			in.close();
			throw e;
		}
		try {
			byte[] b = new byte[4096];
			// Copies in 4 KB blocks until read returns -1.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static String[] getFileName(String dir) {
		// Returns null when dir does not exist or is not a folder.
		return new File(dir).list();
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}
}
