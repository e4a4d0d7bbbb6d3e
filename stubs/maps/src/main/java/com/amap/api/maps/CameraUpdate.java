// Stands in for AMap's CameraUpdate: a change to apply to the map's camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after this change, for a map of the given view. */
    abstract CameraPosition apply(CameraPosition current, MapView view);
}
