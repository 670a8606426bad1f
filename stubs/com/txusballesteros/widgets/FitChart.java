// Stand-in for the FitChart library (not served by any registry): a ring on which the values follow
// each other clockwise from the top as coloured arcs, the whole ring spanning min..max.
package com.txusballesteros.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Paints a grey full ring and then each value's arc, each one starting where the last ended.
 * Unlike the library, values appear at once with no drawing animation.
 */
public class FitChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final List<FitChartValue> values = new ArrayList<>();
    private float minValue = 0f;
    private float maxValue = 100f;

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValues(Collection<FitChartValue> values) {
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        float range = maxValue - minValue;
        if (range <= 0) {
            return;
        }
        float start = -90;
        for (FitChartValue value : values) {
            float sweep = 360 * value.value / range;
            paint.setColor(value.color);
            canvas.drawArc(ring, start, sweep, false, paint);
            start += sweep;
        }
    }
}
