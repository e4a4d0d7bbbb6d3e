// Stands in for Baidu map's Overlay: something laid over a map view.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
