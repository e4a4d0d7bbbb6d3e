// Stands in for the MJet SDK's FileUtils.
package com.huawei.mjet.utility;

import java.io.File;
import java.io.IOException;

import android.os.Environment;
import android.os.StatFs;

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
		if (!file.createNewFile() && !file.isFile()) {
			throw new IOException("can't create file " + path);
		}
		return file;
	}

	/** Sets the file's permissions from an octal mode such as "666" (owner and others). */
	public static boolean chmodFile(String path, String mode) {
		File file = new File(path);
		int m = Integer.parseInt(mode, 8);
		boolean ok = file.setReadable((m & 0444) != 0, (m & 0044) == 0);
		ok &= file.setWritable((m & 0222) != 0, (m & 0022) == 0);
		ok &= file.setExecutable((m & 0111) != 0, (m & 0011) == 0);
		return ok;
	}

	/** Bytes free for this application on the storage that holds the path (or its nearest existing parent). */
	public static long getFreeBytes(String path) {
		File file = new File(path);
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		return file == null ? 0 : new StatFs(file.getPath()).getAvailableBytes();
	}
}
