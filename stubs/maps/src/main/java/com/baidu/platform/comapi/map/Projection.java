// Stands in for Baidu map's Projection: between screen pixels and positions.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {

    GeoPoint fromPixels(int x, int y);

    /** How many pixels the given metres span at the equator at the current zoom. */
    float metersToEquatorPixels(float meters);
}
