// Stands in for Baidu map's ItemizedOverlay: a layer of marked points; a tapped point calls onTap with its index.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    protected final MapView mapView;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    /** Keeps the item's new title, snippet, anchor and marker (it is held by reference). */
    public boolean updateItem(Item item) {
        return items.contains(item);
    }

    public boolean removeItem(Item item) {
        return items.remove(item);
    }

    public void removeAll() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    /** Called when the item at index is tapped; true when the tap is handled. */
    protected boolean onTap(int index) {
        return true;
    }

    boolean tap(int index) {
        return onTap(index);
    }
}
