/*
 * Callback for a click on an info window; receives the Mark, returns a boolean.
 */
package com.huawei.mjet.geo.map.callback.overlay;

import com.huawei.mjet.geo.map.entity.Mark;

public interface OnMapInfoWindowClickListener {


    boolean onInfoWindowClick(Mark mark);


}
