/*
 * Callback for a click on a marker; receives the Mark, returns a boolean.
 */
package com.huawei.mjet.geo.map.callback.overlay;

import com.huawei.mjet.geo.map.entity.Mark;

public interface OnMapMarkerClickListener {

    boolean onMarkerClick(Mark marker);

}
