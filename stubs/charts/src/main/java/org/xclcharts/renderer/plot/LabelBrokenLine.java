// Stands in for XCL-Charts' broken label line: the line from a slice out to its label.
package org.xclcharts.renderer.plot;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

public class LabelBrokenLine {

    private XEnum.LabelLinePoint linePointStyle = XEnum.LabelLinePoint.ALL;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setLinePointStyle(XEnum.LabelLinePoint style) {
        this.linePointStyle = style;
    }

    public XEnum.LabelLinePoint getLinePointStyle() {
        return linePointStyle;
    }

    public Paint getLinePaint() {
        return linePaint;
    }
}
