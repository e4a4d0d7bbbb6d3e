/*
 * Callback told when dragging of a Mark starts, while it moves, and when it ends.
 */
package com.huawei.mjet.geo.map.callback.overlay;

import com.huawei.mjet.geo.map.entity.Mark;

public interface OnMapMarkerDragListener {

    void onMarkerDrag(Mark marker);

    void onMarkerDragEnd(Mark marker);

    void onMarkerDragStart(Mark marker);
}
