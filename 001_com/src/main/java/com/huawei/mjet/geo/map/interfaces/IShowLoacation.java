/*
 * Declares showing the location on the map with a mode and an interval, stopping it, and removing
 * its drawable.
 */
package com.huawei.mjet.geo.map.interfaces;

import com.huawei.mjet.geo.location.LocationMode;

public interface IShowLoacation {

    public void removeLocationDrawable();

    public abstract void showLocationOnMap(LocationMode locationMode,
            int interval);

    public abstract void stopLocation();
}
