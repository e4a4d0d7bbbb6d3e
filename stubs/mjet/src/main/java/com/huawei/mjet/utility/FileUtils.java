// Stands in for the MJet SDK's FileUtils.
package com.huawei.mjet.utility;

import java.io.File;
import java.io.IOException;

import android.os.Environment;

public final class FileUtils {
	private FileUtils() {
	}

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** Creates the file and its missing parent folders; an existing file is kept. */
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("can't create folder " + parent);
		}
		if (!file.exists() && !file.createNewFile()) {
			throw new IOException("can't create file " + path);
		}
		return file;
	}
}
