/*
 * Runnable that unregisters one listener from one LocationManager when run, so the removal can be
 * deferred or handed to another thread.
 */
package com.huawei.anime.compress;

import android.location.LocationListener;
import android.location.LocationManager;

final class RemoveUpdatesTask implements Runnable {

	final LocationManager locationManager;
	final LocationListener listener;

	RemoveUpdatesTask(LocationManager locationManager, LocationListener listener) {
		this.locationManager = locationManager;
		this.listener = listener;
	}

	@Override
	public void run() {
		locationManager.removeUpdates(listener);
	}
}
