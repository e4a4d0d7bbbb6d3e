// Stands in for the MJet SDK's BitmapUtils (decodes image files within a memory limit).
package com.huawei.mjet.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {
	private BitmapUtils() {
	}

	/**
	 * The image in the file, scaled down by powers of two until it takes at most maxSizeMB megabytes
	 * (4 bytes a pixel); null when the file is missing or no image.
	 */
	public static Bitmap decodeBitmap(Context context, File file, int maxSizeMB) {
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		long limit = maxSizeMB * 1024L * 1024L;
		int sample = 1;
		while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) * 4 > limit) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
