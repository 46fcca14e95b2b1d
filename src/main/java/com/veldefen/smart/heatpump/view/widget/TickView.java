/*
 * Draws a circle filling the smaller side of the view with a tick inside it, both as 4 px strokes;
 * the tick's three points are fixed fractions of width and height, so it scales with the view.
 */
package com.veldefen.smart.heatpump.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A green tick in a circle, marking a finished pairing step.
 */
public class TickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#80b85a"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Radius is half the smaller side less 2, half the stroke width, so the ring is not
        // clipped.
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - 2, paint);
        // The path is reused across draws; without reset each draw would append another tick.
        tick.reset();
        tick.moveTo(w * 0.28f, h * 0.52f);
        tick.lineTo(w * 0.44f, h * 0.68f);
        // In a 100 x 100 view the tick runs (28, 52) to (44, 68) to (74, 36).
        tick.lineTo(w * 0.74f, h * 0.36f);
        canvas.drawPath(tick, paint);
    }
}
