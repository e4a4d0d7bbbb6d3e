// Stands in for XCL-Charts' DountChart: a ring chart that draws its slices and finds the slice under a point.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.LabelBrokenLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices start at 3 o'clock and run clockwise, each taking its percentage of the full circle.
 * The ring fills the chart range less the padding; the hole takes innerRadius of the radius.
 */
public class DountChart {

    private static final float START_ANGLE = 0f;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LabelBrokenLine labelBrokenLine = new LabelBrokenLine();
    private List<PieData> dataSource = new ArrayList<PieData>();
    private float width;
    private float height;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private float innerRadius = 0.8f;
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private boolean applyBackgroundColor;
    private boolean listenItemClick;
    private boolean showClickedFocus;
    private boolean syncLabelLineColor;
    private boolean syncLabelPointColor;

    public DountChart() {
        innerPaint.setColor(Color.WHITE);
        backgroundPaint.setColor(Color.WHITE);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setDataSource(List<PieData> dataSource) {
        this.dataSource = dataSource;
    }

    /** Hole radius as a share (0 to 1) of the ring's radius. */
    public void setInnerRadius(float radius) {
        this.innerRadius = radius;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        this.labelStyle = style;
    }

    public LabelBrokenLine getLabelBrokenLine() {
        return labelBrokenLine;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getInnerPaint() {
        return innerPaint;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    /** Label lines take their slice's colour. */
    public void syncLabelLineColor() {
        syncLabelLineColor = true;
    }

    /** Label line dots take their slice's colour. */
    public void syncLabelPointColor() {
        syncLabelPointColor = true;
    }

    /** Turns on finding slices by position (getPositionRecord). */
    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    /** Selected slices are drawn pulled out of the ring. */
    public void showClikedFocus() {
        showClickedFocus = true;
    }

    /** The slice under (x, y), or null when the point is off the ring or clicks are off. */
    public ArcPosition getPositionRecord(float x, float y) {
        if (!listenItemClick || dataSource == null) {
            return null;
        }
        RectF plot = plotArea();
        float radius = Math.min(plot.width(), plot.height()) / 2;
        float dx = x - plot.centerX();
        float dy = y - plot.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (radius <= 0 || distance > radius || distance < radius * innerRadius) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720) % 360;
        double start = 0;
        for (int i = 0; i < dataSource.size(); i++) {
            double sweep = dataSource.get(i).getPercentage() * 3.6;
            if (angle >= start && angle < start + sweep) {
                return new ArcPosition(i);
            }
            start += sweep;
        }
        return null;
    }

    public void render(Canvas canvas) throws Exception {
        if (applyBackgroundColor) {
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        }
        if (dataSource == null || dataSource.isEmpty()) {
            return;
        }
        RectF plot = plotArea();
        float radius = Math.min(plot.width(), plot.height()) / 2;
        float cx = plot.centerX();
        float cy = plot.centerY();
        float angle = START_ANGLE;
        for (PieData data : dataSource) {
            float sweep = (float) (data.getPercentage() * 3.6);
            double middle = Math.toRadians(angle + sweep / 2);
            float shift = showClickedFocus && data.getSelected() ? radius / 10 : 0;
            float sx = cx + (float) (Math.cos(middle) * shift);
            float sy = cy + (float) (Math.sin(middle) * shift);
            slicePaint.setColor(data.getSliceColor());
            canvas.drawArc(new RectF(sx - radius, sy - radius, sx + radius, sy + radius), angle, sweep, true,
                    slicePaint);
            if (labelStyle != XEnum.SliceLabelStyle.HIDE && data.getLabel() != null) {
                drawLabel(canvas, data, middle, cx, cy, radius);
            }
            angle += sweep;
        }
        canvas.drawCircle(cx, cy, radius * innerRadius, innerPaint);
    }

    private void drawLabel(Canvas canvas, PieData data, double middle, float cx, float cy, float radius) {
        float cos = (float) Math.cos(middle);
        float sin = (float) Math.sin(middle);
        if (labelStyle == XEnum.SliceLabelStyle.BROKENLINE) {
            Paint linePaint = labelBrokenLine.getLinePaint();
            if (syncLabelLineColor) {
                linePaint.setColor(data.getSliceColor());
            }
            float ex = cx + cos * radius * 1.2f;
            float ey = cy + sin * radius * 1.2f;
            canvas.drawLine(cx + cos * radius, cy + sin * radius, ex, ey, linePaint);
            if (labelBrokenLine.getLinePointStyle() == XEnum.LabelLinePoint.END
                    || labelBrokenLine.getLinePointStyle() == XEnum.LabelLinePoint.ALL) {
                if (syncLabelPointColor) {
                    linePaint.setColor(data.getSliceColor());
                }
                canvas.drawCircle(ex, ey, 3, linePaint);
            }
            labelPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(data.getLabel(), ex, ey, labelPaint);
        } else {
            float r = labelStyle == XEnum.SliceLabelStyle.OUTSIDE ? radius * 1.1f : radius * (1 + innerRadius) / 2;
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(data.getLabel(), cx + cos * r, cy + sin * r, labelPaint);
        }
    }

    private RectF plotArea() {
        return new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
    }
}
