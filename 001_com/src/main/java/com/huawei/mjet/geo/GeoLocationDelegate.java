package com.huawei.mjet.geo;

import java.util.HashMap;

/**
 * Told the outcome of GeoLocation.getCurrentLocation on the main thread: the fix ("Latitude",
 * "Longitude" and, when it could be looked up, "Address"), or that none was had.
 */
public interface GeoLocationDelegate {
	void geoLocationSucceed(HashMap<String, Object> result);

	void geoLocationFail();
}
