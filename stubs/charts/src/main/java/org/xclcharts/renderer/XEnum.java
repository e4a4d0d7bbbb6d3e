// Stands in for XCL-Charts' XEnum: the label styles the pie charts take.
package org.xclcharts.renderer;

public class XEnum {

    /** Where a slice's label goes. */
    public enum SliceLabelStyle {
        INSIDE, OUTSIDE, BROKENLINE, HIDE
    }

    /** Which ends of a broken label line get a dot. */
    public enum LabelLinePoint {
        NONE, BEGIN, END, ALL
    }
}
