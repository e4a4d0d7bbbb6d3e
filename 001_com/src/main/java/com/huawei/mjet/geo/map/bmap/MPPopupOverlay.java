/*
 * Wraps the map library's popup overlay so callers can ask whether a popup is shown and can pass a
 * marker and an info-window click handler to the click listener. The constructor casts the given
 * PopupClickListener to PopupClickListenerImp, so a listener of another type throws
 * ClassCastException there, while null passes. setMark and setInfoWindowClickListener store their
 * value and forward it to that listener when one exists. Each showPopup overload sets the showing
 * flag before delegating, and hidePop clears it.
 */
package com.huawei.mjet.geo.map.bmap;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.huawei.mjet.geo.map.callback.overlay.OnMapInfoWindowClickListener;
import com.huawei.mjet.geo.map.entity.Mark;

class MPPopupOverlay extends PopupOverlay {


    /**
     * The same object handed to the superclass, kept with its concrete type so the mark and click
     * handler can be pushed to it.
     */
    private PopupClickListenerImp listener;

    private View popupView;

    /**
     * Set by the showPopup overloads and cleared by hidePop; setShowing overwrites it directly.
     */
    private boolean isShowing = false;

    private Mark mark;

    private MapView mapView;

    private OnMapInfoWindowClickListener infoWindowClickListener;

    public MPPopupOverlay(MapView mapView, PopupClickListener popupClickListener) {
        super(mapView, popupClickListener);
        this.mapView = mapView;
        this.listener = (PopupClickListenerImp) popupClickListener;
    }

    public Mark getMark() {
        return mark;
    }

    public void setMark(Mark mark) {
        this.mark = mark;
        // A null listener is allowed; the mark is then only kept on this overlay.
        if (null != listener) {
            listener.setMark(mark);
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public com.huawei.mjet.geo.map.callback.overlay.OnMapInfoWindowClickListener getInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    public void setInfoWindowClickListener(OnMapInfoWindowClickListener infoWindowClickListener) {
        this.infoWindowClickListener = infoWindowClickListener;
        if (null != listener) {
            listener.setInfoWindowClickListener(infoWindowClickListener);
        }
    }

    @Override
    public void showPopup(View view, GeoPoint pt, int yOffset) {
        isShowing = true;
        // Only this overload records the view, so after a Bitmap popup getPopupView still returns
        // the last View shown, or null.
        this.popupView = view;
        super.showPopup(view, pt, yOffset);
    }

    @Override
    public void showPopup(Bitmap bitmap, GeoPoint pt, int yOffset) {
        isShowing = true;
        super.showPopup(bitmap, pt, yOffset);
    }

    @Override
    public void showPopup(Bitmap[] bitmap, GeoPoint pt, int yOffset) {
        isShowing = true;
        super.showPopup(bitmap, pt, yOffset);
    }

    @Override
    public void hidePop() {
        isShowing = false;
        super.hidePop();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public PopupClickListenerImp getListener() {
        return listener;
    }

    /**
     * Swapping the listener does not hand it the current mark or click handler; call setMark and
     * setInfoWindowClickListener again to forward them.
     */
    public void setListener(PopupClickListenerImp listener) {
        this.listener = listener;
    }

    public View getPopupView() {
        return popupView;
    }

    public void setPopupView(View popupView) {
        this.popupView = popupView;
    }
}
