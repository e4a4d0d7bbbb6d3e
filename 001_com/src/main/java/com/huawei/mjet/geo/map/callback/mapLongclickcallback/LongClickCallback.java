/*
 * Callback handed the map point where a long click occurred.
 */
package com.huawei.mjet.geo.map.callback.mapLongclickcallback;

import com.huawei.mjet.geo.map.entity.LatLongPoint;

public interface LongClickCallback {
    void onCallback(LatLongPoint point);
}
