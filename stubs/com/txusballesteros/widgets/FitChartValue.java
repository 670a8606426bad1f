// Stand-in for the FitChart library (not served by any registry): one value of the chart and its colour.
package com.txusballesteros.widgets;

public class FitChartValue {

    final float value;
    final int color;

    public FitChartValue(float value, int color) {
        this.value = value;
        this.color = color;
    }
}
