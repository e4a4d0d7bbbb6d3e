// Stands in for Baidu map's PopupOverlay: a popup view or pictures shown above a point; clicks go to its listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

    private final MapView mapView;
    private final PopupClickListener listener;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    private Runnable click(final int index) {
        return new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClickedPopup(index);
                }
            }
        };
    }

    /** Shows the view above the point; a click reports index 0. */
    public void showPopup(View view, GeoPoint point, int yOffset) {
        mapView.showInfoWindowView(view, null, point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, click(0));
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        showPopup(new Bitmap[] {bitmap}, point, yOffset);
    }

    /** Shows the pictures side by side; a click on one reports its index. */
    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
        LinearLayout row = new LinearLayout(mapView.getContext());
        for (int i = 0; i < bitmaps.length; i++) {
            ImageView image = new ImageView(mapView.getContext());
            image.setImageBitmap(bitmaps[i]);
            final Runnable onClick = click(i);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            });
            row.addView(image);
        }
        mapView.showInfoWindowView(row, null, point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, click(0));
    }

    public void hidePop() {
        mapView.hideInfoWindowView();
    }
}
