// Stands in for MPAndroidChart 2.x's BarDataSet: one labelled series of bars with its look and value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();
    private float barSpacePercent = 15f;
    private boolean drawValues = true;
    private boolean visible = true;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 17f;
    private com.github.mikephil.charting.formatter.ValueFormatter valueFormatter;
    private com.github.mikephil.charting.utils.ValueFormatter simpleValueFormatter;

    /** The list is kept as given; a null list counts as empty. */
    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<BarEntry>() : yVals;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    /** The first entry at that x index, or null. */
    public BarEntry getEntryForXIndex(int xIndex) {
        for (BarEntry e : yVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    /** Space between bar groups, in percent of a group's width (0 to 100). */
    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = Math.max(0f, Math.min(100f, percent));
    }

    public float getBarSpace() {
        return barSpacePercent / 100f;
    }

    public void setColor(int color) {
        colors = new ArrayList<Integer>();
        colors.add(color);
    }

    /** Bars take these colours in turn. */
    public void setColors(int[] colors) {
        List<Integer> list = new ArrayList<Integer>();
        for (int c : colors) {
            list.add(c);
        }
        this.colors = list;
    }

    /** Colour of the bar at this position in the series. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Highlighting only concerns how a selected bar is drawn, which this stand-in doesn't do. */
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        this.valueFormatter = formatter;
        this.simpleValueFormatter = null;
    }

    public void setValueFormatter(com.github.mikephil.charting.utils.ValueFormatter formatter) {
        this.simpleValueFormatter = formatter;
        this.valueFormatter = null;
    }

    /**
     * The text drawn over an entry: from the formatter set last, else the value with one
     * decimal.
     */
    public String getFormattedValue(Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, viewPortHandler);
        }
        if (simpleValueFormatter != null) {
            return simpleValueFormatter.getFormattedValue(entry.getVal());
        }
        return new DecimalFormat("###,###,##0.0").format(entry.getVal());
    }
}
