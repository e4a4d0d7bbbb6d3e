/*
 * Logs every callback, and on its first location fix unregisters itself from the LocationManager
 * it was built with, so updates stop after one fix.
 */
package com.huawei.anime.compress;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import io.lanmelix.anime.logger.Logger2;

final class CoarseLocationListener implements LocationListener {

	/**
	 * Must be the same manager the listener was registered on, or the removal below will not
	 * detach it.
	 */
	final LocationManager locationManager;

	CoarseLocationListener(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	@Override
	public void onLocationChanged(Location location) {
		Logger2.debug("ANIME", "getCoarseLocation()..onLocationChanged(), location=" + location.toString() + ", " + location.getLatitude() + ", " + location.getLongitude());
		// Removing inside the callback is what makes this listener one-shot.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
		Logger2.debug("ANIME", "getCoarseLocation()..onProviderDisabled(), provider=" + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Logger2.debug("ANIME", "getCoarseLocation()..onProviderEnabled(), provider=" + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Logger2.debug("ANIME", "getCoarseLocation()..onStatusChanged(), provider=" + provider + ", status=" + status + ", extras=" + extras);
	}
}
