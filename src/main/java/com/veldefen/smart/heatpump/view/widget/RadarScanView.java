/*
 * Draws three evenly spaced rings and a radius line that sweeps round the centre, animating
 * itself: each draw while scanning advances the angle by 3 degrees and schedules the next draw 16
 * ms later. stopScan only clears the flag, so the next draw leaves the line at its last angle and
 * the loop ends.
 */
package com.veldefen.smart.heatpump.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar rings with a sweeping line, turning from the moment it is shown until stopScan().
 */
public class RadarScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning = true;
    private float angle;

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#80b85a"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void stopScan() {
        scanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 300 x 200 view gives centre (150, 100) and r = 98, so rings of radius about
        // 32.7, 65.3 and 98; the 2 px margin keeps the 3 px stroke inside the bounds.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        double rad = Math.toRadians(angle);
        // Angle 0 points right and, since canvas y grows downward, larger angles turn clockwise.
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), paint);
        if (scanning) {
            // 360 / 3 = 120 steps per turn, about 1.9 s at 16 ms each; the modulo keeps the angle
            // within 0 to 357.
            angle = (angle + 3) % 360;
            postInvalidateDelayed(16);
        }
    }
}
