// Stands in for MPAndroidChart 2.0's utils.ValueFormatter: text drawn for a bar's value.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
