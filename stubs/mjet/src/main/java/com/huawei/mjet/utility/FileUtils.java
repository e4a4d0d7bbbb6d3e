// Stands in for the MJet SDK's FileUtils.
package com.huawei.mjet.utility;

import java.io.File;
import java.io.IOException;

import android.content.Context;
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
	/** Bytes free on the SD card, 0 when there is none. */
	public static long getSDFreeSize() {
		return isSDCardAvailable() ? getFreeBytes(getSDCardPath()) : 0;
	}

	/** This application's folder of that name, made readable with the mode (e.g. "777"). */
	public static File getMobileFilePath(Context context, String mode) {
		File dir = context.getDir("mjet_files", Context.MODE_PRIVATE);
		chmodFile(dir.getPath(), mode);
		return dir;
	}

	/** Makes the folder and its missing parents; true when it exists afterwards. */
	public static boolean createDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Deletes the file, or the folder with all it holds; true when nothing is left. */
	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		return !file.exists() || file.delete();
	}

	/** The file name a URL ends in, without its query, e.g. "a.mp4" for "http://h/v/a.mp4?x=1". */
	public static String parseUrl2FileName(String url) {
		String path = url == null ? "" : url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
