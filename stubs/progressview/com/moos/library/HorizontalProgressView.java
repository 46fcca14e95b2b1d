// Stand-in for moos Material-ProgressView's HorizontalProgressView: a rounded bar filled to progress/100 with a colour gradient.
package com.moos.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = Color.BLUE;
    private int endColor = Color.BLUE;
    private float progress;

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2;
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
        float end = left + (right - left) * progress / 100;
        if (end > left) {
            paint.setShader(new LinearGradient(left, 0, end, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(left, top, end, bottom, radius, radius, paint);
        }
    }
}
