// Stands in for XCL-Charts' ChartView: the chart view subclasses extend to take touches.
package org.xclcharts.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ChartView extends GraphicalView {

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
