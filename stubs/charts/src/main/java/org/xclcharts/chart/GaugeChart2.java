// Stands in for XCL-Charts' GaugeChart2: a half-circle dial with coloured partitions, ticks, labels, pointer and centre text.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial is the upper half of a circle in the chart range: 0 degrees at its left end, 180 at its
 * right. Partitions are (degrees, colour) pairs laid one after another from the left.
 */
public class GaugeChart2 {

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Pair> partition = new ArrayList<Pair>();
    private List<String> categories = new ArrayList<String>();
    private float width;
    private float height;
    private int tickSteps = 10;
    private float pointerRadius = 0.9f;
    private float innerRadius = 0.6f;
    private float labelSpace;
    private float currentAngle;
    private String innerText = "";

    public GaugeChart2() {
        dountPaint.setColor(Color.GRAY);
        tickPaint.setColor(Color.GRAY);
        labelPaint.setColor(Color.BLACK);
        pointerLinePaint.setColor(Color.BLACK);
        pointerCirclePaint.setColor(Color.BLACK);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Number of tick intervals along the dial. */
    public void setTickSteps(int steps) {
        this.tickSteps = steps;
    }

    /** Pointer length as a share of the dial's radius. */
    public void setPointerRadius(float radius) {
        this.pointerRadius = radius;
    }

    /** Inner edge of the dial's band as a share of its radius. */
    public void setInnerRadius(float radius) {
        this.innerRadius = radius;
    }

    /** Gap in pixels between the dial and its end labels. */
    public void setLabelSpace(float space) {
        this.labelSpace = space;
    }

    /** Pairs of (angle in degrees, colour). */
    public void setPartition(List<Pair> partition) {
        this.partition = partition;
    }

    /** Where the pointer points, in degrees from the left end (0 to 180). */
    public void setCurrentAngle(float angle) {
        this.currentAngle = angle;
    }

    public void setInnerText(String text) {
        this.innerText = text;
    }

    /** Labels spread evenly from the left end of the dial to the right. */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Paint getTickPaint() {
        return tickPaint;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getDountPaint() {
        return dountPaint;
    }

    public Paint getPointerLinePaint() {
        return pointerLinePaint;
    }

    public Paint getPinterCirclePaint() {
        return pointerCirclePaint;
    }

    public void render(Canvas canvas) throws Exception {
        float labelHeight = labelPaint.getTextSize() + labelSpace;
        float radius = Math.min(width / 2, height - labelHeight);
        if (radius <= 0) {
            return;
        }
        float cx = width / 2;
        float cy = radius;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(oval, 180, 180, true, dountPaint);
        float start = 180;
        Paint partPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (partition != null) {
            for (Pair part : partition) {
                float sweep = ((Number) part.first).floatValue();
                partPaint.setColor(((Number) part.second).intValue());
                canvas.drawArc(oval, start, sweep, true, partPaint);
                start += sweep;
            }
        }
        Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * innerRadius, holePaint);

        for (int i = 0; i <= tickSteps && tickSteps > 0; i++) {
            double a = Math.toRadians(180 + 180.0 * i / tickSteps);
            canvas.drawLine(cx + (float) Math.cos(a) * radius * innerRadius, cy + (float) Math.sin(a) * radius * innerRadius,
                    cx + (float) Math.cos(a) * radius * (innerRadius + 0.1f),
                    cy + (float) Math.sin(a) * radius * (innerRadius + 0.1f), tickPaint);
        }

        if (categories != null && !categories.isEmpty()) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < categories.size(); i++) {
                float share = categories.size() == 1 ? 0.5f : i / (float) (categories.size() - 1);
                canvas.drawText(categories.get(i), cx - radius + 2 * radius * share, cy + labelHeight, labelPaint);
            }
        }

        double pointer = Math.toRadians(180 + currentAngle);
        float length = radius * pointerRadius;
        canvas.drawLine(cx, cy, cx + (float) Math.cos(pointer) * length, cy + (float) Math.sin(pointer) * length,
                pointerLinePaint);
        canvas.drawCircle(cx, cy, pointerLinePaint.getStrokeWidth() * 2, pointerCirclePaint);

        if (innerText != null) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(innerText, cx, cy - radius * innerRadius / 3, labelPaint);
        }
    }
}
