/*
 * Describes a map marker: position, title, snippet, icon resource, anchor, flags, an attached
 * object and an integer tag. Two marks are equal when their tags match and both have non-null
 * points with the same latitude and longitude; title, icon, flags and object play no part, and a
 * mark whose point is null equals no Mark. hashCode uses only the tag and the coordinates,
 * matching equals.
 */
package com.huawei.mjet.geo.map.entity;

public class Mark {


    private LatLongPoint point;

    private String title;

    private String snippet;

    private int iconResourceId = 0;

    private float anchorU;

    private float anchorV;

    /**
     * Starts false until setVisible(true) is called.
     */
    private boolean visible;

    private boolean draggable = false;

    private boolean perspective;
    /**
     * Arbitrary caller data; not used by equals or hashCode.
     */
    private Object object;

    private int markTag = 0;


    public boolean isPerspective() {
        return perspective;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
    }

    public LatLongPoint getPoint() {
        return point;
    }

    public void setPoint(LatLongPoint point) {
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public void setAnchorU(float anchorU) {
        // Clamped to 0..1: -0.5 stores 0, 1.2 stores 1, 0.5 stays 0.5.
        if (anchorU < 0) {
            this.anchorU = 0;
        } else if (anchorU > 1) {
            this.anchorU = 1;
        } else {
            this.anchorU = anchorU;
        }

    }

    public float getAnchorV() {
        return anchorV;
    }

    /**
     * This setter is named setSetAnchorV and clamps to 0..1 the same way as setAnchorU.
     */
    public void setSetAnchorV(float anchorV) {
        if (anchorV < 0) {
            this.anchorV = 0;
        } else if (anchorV > 1) {
            this.anchorV = 1;
        } else {
            this.anchorV = anchorV;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean equals(Object o) {
        // Null or a non-Mark goes to Object.equals, which returns false.
        if (!(o instanceof Mark)) {
            return super.equals(o);
        }
        Mark mark = (Mark) o;
        LatLongPoint latLongPo = mark.getPoint();
        // Coordinates are compared with ==, so 0.0 and -0.0 match and NaN matches nothing.
        return (mark.markTag == this.markTag && null != this.point && null != latLongPo && this.point.getLatitude() == latLongPo.getLatitude() && this.point
                .getLongitude() == latLongPo.getLongitude());
    }

    @Override
    public int hashCode() {
        // Starting from markTag lets a mark without a point still hash by tag; equal marks always
        // have non-null points, so both lines below run for them.
        int result = markTag;
        if (null != point) {
            // Adding 0.0 turns -0.0 into 0.0, so points that equals treats as the same also hash
            // the same; Double.hashCode alone tells the two zeros apart.
            result = 31 * result + Double.valueOf(point.getLatitude() + 0.0).hashCode();
            result = 31 * result + Double.valueOf(point.getLongitude() + 0.0).hashCode();
        }
        return result;
    }

    public int getMarkTag() {
        return markTag;
    }

    public void setMarkTag(int markTag) {
        this.markTag = markTag;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
