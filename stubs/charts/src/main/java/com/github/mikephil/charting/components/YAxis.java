// Stands in for MPAndroidChart 2.x's YAxis: label count, top space and limit lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceTopPercent = 10f;

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    /** Space left above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        this.spaceTopPercent = percent;
    }

    public float getSpaceTop() {
        return spaceTopPercent;
    }

    /** No limit lines are ever added to this stand-in, so there is nothing to remove. */
    public void removeAllLimitLines() {
    }
}
