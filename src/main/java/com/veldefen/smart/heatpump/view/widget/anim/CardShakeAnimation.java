/*
 * Rocks a view back and forth around its own centre without end: each 300 ms cycle follows one
 * sine period, and the pivot is taken from the view's size when the animation is initialised.
 */
package com.veldefen.smart.heatpump.view.widget.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Endless small left-right rotation of a card around its centre (edit mode).
 */
public class CardShakeAnimation extends Animation {
    private float pivotX;
    private float pivotY;

    public CardShakeAnimation() {
        setDuration(300);
        setRepeatCount(INFINITE);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation gets no size, so the centre is kept here for it.
        pivotX = width / 2f;
        pivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Time 0 gives 0°, 0.25 gives 1.5°, 0.5 gives 0° and 0.75 gives -1.5°, so the card tips at
        // most 1.5° either way.
        float degrees = (float) Math.sin(interpolatedTime * 2 * Math.PI) * 1.5f;
        // setRotate replaces the whole matrix, so this rotation is the only transformation
        // applied.
        t.getMatrix().setRotate(degrees, pivotX, pivotY);
    }
}
