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
