package com.veldefen.smart.base.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: no window title, transparent background, centred unless a gravity is
 * given, and a fade animation unless isShowDefaultAnimation() says no.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context) {
        super(context);
        init(1f, Gravity.CENTER);
    }

    public RxDialog(Context context, int themeId) {
        super(context, themeId);
        init(1f, Gravity.CENTER);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(1f, Gravity.CENTER);
    }

    public RxDialog(Context context, float alpha, int gravity) {
        super(context);
        init(alpha, gravity);
    }

    private void init(float alpha, int gravity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        params.gravity = gravity;
        window.setAttributes(params);
        if (isShowDefaultAnimation()) {
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    protected boolean isShowDefaultAnimation() {
        return true;
    }
}
