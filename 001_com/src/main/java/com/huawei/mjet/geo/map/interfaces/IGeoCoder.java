/*
 * Declares two lookups, from a point to an address and from a place name in a city to a location.
 * Both return void, so results can only reach the caller through the listener.
 */
package com.huawei.mjet.geo.map.interfaces;

import com.huawei.mjet.geo.map.callback.geocoder.OnMapGeocodeSearchListener;
import com.huawei.mjet.geo.map.callback.geocoder.OnMapRegeocodeSearchListener;
import com.huawei.mjet.geo.map.entity.LatLongPoint;

public interface IGeoCoder {
    public void getAddress(LatLongPoint center,
            OnMapRegeocodeSearchListener listener);

    public void getLatlon(String locationName, String city,
            OnMapGeocodeSearchListener listener);

}
