/*
 * Declares how markers on a map are handled: adding, removing, clearing and counting Mark objects,
 * resetting the overlay, and showing or hiding an info window built from a given View over one
 * Mark. It also declares setters for three listeners, covering marker clicks, info-window clicks
 * and marker drags.
 */
package com.huawei.mjet.geo.map.interfaces;

import android.view.View;

import com.huawei.mjet.geo.map.callback.mapLongclickcallback.LongClickCallback;
import com.huawei.mjet.geo.map.callback.overlay.OnMapInfoWindowClickListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapMarkerClickListener;
import com.huawei.mjet.geo.map.callback.overlay.OnMapMarkerDragListener;
import com.huawei.mjet.geo.map.entity.Mark;

public interface IOverlay {
    public void setOnMapMarkerClickListener(
            OnMapMarkerClickListener onMapMarkerClickListener);

    public void setOnMapInfoWindowClickListener(
            OnMapInfoWindowClickListener onMapInforWindowClickListener);

    public void setOnMapMarkerDragListener(
            OnMapMarkerDragListener onMapMarkerDragListener);

    public void addMarker(Mark newMarker);

    /**
     * 删除指定的标记 ;
     * 
     */
    public void remove(Mark mark);

    /**
     * 清除在地图上添加的所有标记对象 ;
     */
    public void clearAll();

    /**
     * 返回在地图上添加的标记的数量 ;
     * 
     * @return 标记数量
     */
    public int getMarkerSize();

    /**
     * 资源回收 ;
     */
    public void resetOverlay();

    /**
     * This returns void, so the long-pressed point can only reach the caller through the callback.
     * The drawmarker flag is passed on to the implementation, which decides whether a marker is
     * also drawn.
     */
    public void getLatLongPointByLongClick(LongClickCallback callback,
            boolean drawmarker);

    /**
     * 显示infoWindow窗口 ;
     * 
     * @param mark
     *            在哪个mark上显示
     */
    public void showInfoWindow(Mark mark, View view);

    /**
     * 隐藏infoWindow窗口 ;
     * 
     * @param mark
     */
    public void hideInfoWindow(Mark mark);

}
