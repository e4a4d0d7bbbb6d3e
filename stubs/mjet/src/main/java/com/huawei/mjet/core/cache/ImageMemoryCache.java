// Stands in for the MJet SDK's ImageMemoryCache (decoded images kept in memory by URL).
package com.huawei.mjet.core.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Keeps the most recently used images, up to an eighth of the memory the application may use. */
public class ImageMemoryCache {
	private final LruCache<String, Bitmap> cache;

	public ImageMemoryCache() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	/** The image kept for the URL, or null. */
	public Bitmap getBitmapFromCache(String url) {
		return url == null ? null : cache.get(url);
	}
}
