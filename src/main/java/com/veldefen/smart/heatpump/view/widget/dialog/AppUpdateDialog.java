/*
 * Shows an app-update prompt whose content the caller fills through chained setters before showing
 * it. Pressing the update button swaps the button and close icon for a progress area, locks the
 * dialog against cancel, and hands control to the update listener, which then reports download
 * progress through updateProgress. The close icon dismisses and notifies the cancel listener. On
 * every dismiss the dialog resets its views, so a shown-again instance starts from the button
 * state, with the close icon shown only when the last setCancelable call allowed it.
 */
package com.veldefen.smart.heatpump.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldefen.smart.base.view.widget.dialog.RxDialog;
import com.veldefen.smart.heatpump.R;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public class AppUpdateDialog extends RxDialog implements DialogInterface.OnDismissListener {

    /**
     * Both listeners may be null, and each click path checks for null before calling them.
     */
    private AppUpdateDialog.OnClickListener updateListener;
    private AppUpdateDialog.OnClickListener cancelListener;

    private TextView mNewAppVersionView;
    private TextView mUpdateInfoDescribeView;
    private Button mUpdateBtn;
    private ImageView mCancelView;
    private LinearLayout mProgressArea;
    private ProgressBar mProgressBar;
    /**
     * Mirrors the last value passed to setCancelable so onDismiss can restore the close icon's
     * visibility.
     */
    private boolean cancelable;

    /**
     * Every constructor ends in initView, which calls setCancelable(false), so the dialog starts
     * non-cancelable with the close icon gone whatever the super constructor was given; callers
     * call setCancelable(true) afterwards to allow closing.
     */
    public AppUpdateDialog(Context context, int themeId) {
        super(context, themeId);
        initView();
    }

    public AppUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public AppUpdateDialog(Context context) {
        super(context);
        initView();
    }

    public AppUpdateDialog(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    public AppUpdateDialog setVersionNo(CharSequence versionNo) {
        // Only a SpannableString gets LinkMovementMethod, which lets its clickable spans react to
        // taps; other spanned types such as SpannableStringBuilder are shown without it.
        if(versionNo instanceof SpannableString){
            mNewAppVersionView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mNewAppVersionView.setText(versionNo);
        return this;
    }

    public AppUpdateDialog setVersionContent(CharSequence versionContent) {
        if(versionContent instanceof SpannableString){
            mUpdateInfoDescribeView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mUpdateInfoDescribeView.setText(versionContent);
        return this;
    }

    public AppUpdateDialog setSure(String str) {
        mUpdateBtn.setText(str);
        return this;
    }

    public AppUpdateDialog setUpdateListener(AppUpdateDialog.OnClickListener listener) {
        this.updateListener = listener;
        return this;
    }

    public AppUpdateDialog setCancelListener(AppUpdateDialog.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        this.cancelable = cancel;
        if(cancel){
            mCancelView.setVisibility(View.VISIBLE);
        }else{
            mCancelView.setVisibility(View.GONE);
        }
    }

    /**
     * The bar's max is fixed at 100 in initView, so the value is a percent; ProgressBar clamps
     * values outside 0..100.
     */
    public void updateProgress(int progress){
        mProgressBar.setProgress(progress);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update, null);
        mNewAppVersionView = view.findViewById(R.id.new_app_version);
        mUpdateInfoDescribeView = view.findViewById(R.id.update_info_describe);
        mUpdateBtn = view.findViewById(R.id.update_btn);
        mCancelView = view.findViewById(R.id.view_cancel);
        mProgressArea = view.findViewById(R.id.update_progress_area);
        mProgressBar = view.findViewById(R.id.progress_bar);
        // Progress stays hidden until the update button is pressed.
        mProgressArea.setVisibility(View.GONE);
        mProgressBar.setMax(100);
        // throttleFirst lets through the first click and drops any others within the next second,
        // so clicks at 0 ms, 400 ms and 1200 ms deliver only the ones at 0 and 1200.
        RxView.clicks(mUpdateBtn).throttleFirst(1, TimeUnit.SECONDS)//防止重复点击的代码
                .subscribe(unit -> {
                    // The switch to the progress view happens even without an update listener, but
                    // the dialog is locked only when a listener exists.
                    mProgressBar.setProgress(0);
                    mCancelView.setVisibility(View.GONE);
                    mUpdateBtn.setVisibility(View.GONE);
                    mProgressArea.setVisibility(View.VISIBLE);
                    if (updateListener != null) {
                        updateListener.onClick(mUpdateBtn, AppUpdateDialog.this);
                        setCancelable(false);
                        setCanceledOnTouchOutside(false);
                    }});
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs onDismiss, so the views are already reset when the cancel
                // listener is called.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v, AppUpdateDialog.this);
                }
            }
        });
        setOnDismissListener(this);
        // Runs after the views are found, because the overridden setCancelable hides mCancelView.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This resets the views so the next show starts with the button visible and progress
        // hidden, with the icon following cancelability again.
        mCancelView.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        mUpdateBtn.setVisibility(View.VISIBLE);
        mProgressArea.setVisibility(View.GONE);
    }

    public interface OnClickListener {
        void onClick(View view, Dialog dialog);
    }
}
