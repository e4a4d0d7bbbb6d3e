// Stands in for XCL-Charts' ArcPosition: the slice found at a point of a pie chart.
package org.xclcharts.event.click;

public class ArcPosition {

    private final int dataID;

    public ArcPosition(int dataID) {
        this.dataID = dataID;
    }

    /** Index of the slice in the chart's data source. */
    public int getDataID() {
        return dataID;
    }
}
