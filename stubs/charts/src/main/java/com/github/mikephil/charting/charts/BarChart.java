// Stands in for MPAndroidChart 2.x's BarChart: a view that keeps its data, axes, legend and listener, draws plain bars and reports taps on them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bars stand in groups, one group per x label, one bar per series within a group. A tap (when
 * touch is on) selects the bar under it if its series allows highlighting and has an entry at
 * that x index, and tells the listener; any other tap reports that nothing is selected.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "Description";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawBarShadow;
    private boolean drawGridBackground = true;
    private OnChartValueSelectedListener selectionListener;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        // The text is kept but never drawn here, whereas the library's chart draws its description
        // on the chart.
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // This flag and the scale and pinch zoom flags are only stored: the stub has no drag or
        // zoom gestures, while the library's chart pans and zooms when they are set.
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        // Only stored; no shadow is drawn behind the bars here, unlike the library, which draws
        // one when this is on.
        this.drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /** Bars are drawn at full height at once; the duration is not used. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike the library, no axis lines, grid lines, grid background, y labels or legend are
        // drawn, and every x label goes at the bottom whatever the axis position or label spacing.
        if (data == null || data.getXValCount() == 0 || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float labelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? 14 * density : 0;
        float chartHeight = getHeight() - labelHeight;
        float top = Math.max(data.getYMax(), 1f) * (1 + axisLeft.getSpaceTop() / 100f);
        float groupWidth = getWidth() / (float) data.getXValCount();

        for (int d = 0; d < data.getDataSetCount(); d++) {
            BarDataSet set = data.getDataSetByIndex(d);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getYVals().get(i);
                float[] lr = barBounds(entry.getXIndex(), d, groupWidth);
                float barTop = chartHeight - chartHeight * entry.getVal() / top;
                paint.setColor(set.getColor(i));
                canvas.drawRect(lr[0], barTop, lr[1], chartHeight, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.getFormattedValue(entry, d, viewPortHandler), (lr[0] + lr[1]) / 2,
                            barTop - 2 * density, paint);
                }
            }
        }
        if (labelHeight > 0) {
            paint.setColor(0xFF000000);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int x = 0; x < data.getXValCount(); x++) {
                canvas.drawText(String.valueOf(data.getXVals().get(x)), (x + 0.5f) * groupWidth,
                        getHeight() - 2 * density, paint);
            }
        }
    }

    /** Left and right edge of the bar of series dataSetIndex at xIndex. */
    private float[] barBounds(int xIndex, int dataSetIndex, float groupWidth) {
        float space = groupWidth * data.getDataSetByIndex(0).getBarSpace();
        float barWidth = (groupWidth - space) / data.getDataSetCount();
        float left = xIndex * groupWidth + space / 2 + dataSetIndex * barWidth;
        return new float[] {left, left + barWidth};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectAt(float x) {
        if (selectionListener == null) {
            return;
        }
        if (data != null && data.getXValCount() > 0 && data.getDataSetCount() > 0 && getWidth() > 0) {
            float groupWidth = getWidth() / (float) data.getXValCount();
            int xIndex = (int) (x / groupWidth);
            for (int d = 0; d < data.getDataSetCount(); d++) {
                float[] lr = barBounds(xIndex, d, groupWidth);
                BarDataSet set = data.getDataSetByIndex(d);
                if (x >= lr[0] && x < lr[1] && set.isVisible()) {
                    BarEntry entry = set.getEntryForXIndex(xIndex);
                    if (entry != null) {
                        // The selected bar is only reported to the listener, not drawn highlighted
                        // as the library does.
                        selectionListener.onValueSelected(entry, d, new Highlight(xIndex, d));
                        return;
                    }
                }
            }
        }
        selectionListener.onNothingSelected();
    }
}
