// Stands in for Baidu location's LocationClientOption: how the client locates.
package com.baidu.location;

public class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private String addrType;
    private boolean cacheDisabled;
    private int poiNumber;
    private boolean poiExtraInfo;
    private float poiDistance;
    private int priority = NetWorkFirst;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /**
     * Stored only, like the later settings except span and priority: fixes keep Android's
     * coordinates, whereas Baidu's SDK converts them to this type.
     */
    public void setCoorType(String type) {
        coorType = type;
    }

    /** Milliseconds between fixes; below 1000 the client locates once per request. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void disableCache(boolean disable) {
        cacheDisabled = disable;
    }

    public void setPoiNumber(int number) {
        poiNumber = number;
    }

    public void setPoiExtraInfo(boolean extra) {
        poiExtraInfo = extra;
    }

    public void setPoiDistance(float distance) {
        poiDistance = distance;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
