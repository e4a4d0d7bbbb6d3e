// Stands in for XCL-Charts' PieData: one slice's label, share in percent, colour and selection.
package org.xclcharts.chart;

public class PieData {

    private final String label;
    private final double percentage;
    private final int sliceColor;
    private boolean selected;

    public PieData(String label, double percentage, int sliceColor) {
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = sliceColor;
    }

    public String getLabel() {
        return label;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getSliceColor() {
        return sliceColor;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
