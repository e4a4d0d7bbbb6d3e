/*
 * Declares on/off switches for map controls and gestures, a zoom setter, and getScalePerPixel,
 * which returns the map scale per screen pixel as a float.
 */
package com.huawei.mjet.geo.map.interfaces;

public interface IUISetting {

    public void setMyLocationButtonEnabled(boolean enable);

    public void setZoomControlsEnabled(boolean enable);

    public void setZoomGesturesEnabled(boolean enable);

    public void setScrollGesturesEnabled(boolean enable);

    public void setScaleControlsEnabled(boolean enable);

    public void setCompassEnabled(boolean enable);

    public void setRotateGesturesEnabled(boolean enable);

    public void setMapViewZoom(float zoom);
    
    public float getScalePerPixel();

}
