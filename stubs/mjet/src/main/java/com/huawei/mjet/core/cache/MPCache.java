// Stands in for the MJet SDK's MPCache (serialized objects kept in files of the cache folder).
package com.huawei.mjet.core.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import android.content.Context;

import md5.MD5;
import com.huawei.mjet.utility.LogTools;

public final class MPCache {
	private static final String TAG = "MPCache";

	private MPCache() {
	}

	/** Saves the object under the key; false when it is not serializable or can't be written. */
	public static synchronized boolean saveCache(Object value, String key, Context context) {
		File file = getCacheFile(key, context);
		if (value == null) {
			return file.delete();
		}
		if (!(value instanceof Serializable)) {
			LogTools.e(TAG, value.getClass().getName() + " is not serializable");
			return false;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(value);
			return true;
		} catch (IOException e) {
			LogTools.e(TAG, "can't save " + key, e);
			return false;
		} finally {
			close(out);
		}
	}

	/** The object saved under the key, or null. */
	public static synchronized Object readCache(String key, Context context) {
		File file = getCacheFile(key, context);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (IOException e) {
			LogTools.e(TAG, "can't read " + key, e);
		} catch (ClassNotFoundException e) {
			LogTools.e(TAG, "can't read " + key, e);
		} finally {
			close(in);
		}
		return null;
	}

	private static final java.util.Map<String, Object> MEMORY = new java.util.HashMap<String, Object>();

	/** Keeps the object (of any type) in memory under the key, for getCache(context, key). */
	public static synchronized void saveCache(Context context, String key, Object value) {
		if (value == null) {
			MEMORY.remove(key);
		} else {
			MEMORY.put(key, value);
		}
	}

	/**
	 * The object kept in memory under the key; else what the key's cache file holds: the image in it
	 * (e.g. one downloaded to getCacheFile(context, key)) or the object saved there; else null.
	 */
	public static synchronized Object getCache(Context context, String key) {
		Object value = MEMORY.get(key);
		File file = getCacheFile(key, context);
		if (value == null && file.isFile()) {
			value = android.graphics.BitmapFactory.decodeFile(file.getPath());
			if (value == null) {
				value = readCache(key, context);
			}
		}
		return value;
	}

	/** The file of the cache folder that belongs to the key (it may not exist yet). */
	public static File getCacheFile(Context context, String key) {
		return getCacheFile(key, context);
	}

	private static File getCacheFile(String key, Context context) {
		File dir = new File(context.getApplicationContext().getCacheDir(), "mjet_cache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, MD5.ToMD5(key));
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				LogTools.e(TAG, e.getMessage(), e);
			}
		}
	}
}
