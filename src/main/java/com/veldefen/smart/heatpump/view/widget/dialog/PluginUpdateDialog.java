/*
 * Shows a bar and a percentage text for a download in progress; updateProgress sets both to the
 * same whole number, and the user cannot cancel the dialog, so its owner must dismiss it.
 */
package com.veldefen.smart.heatpump.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldefen.smart.base.view.widget.dialog.RxDialog;
import com.veldefen.smart.heatpump.R;

/**
 * 插件下载进度
 */
public class PluginUpdateDialog extends RxDialog {
    private final ProgressBar mProgressBar;
    private final TextView mProgressView;

    public PluginUpdateDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_plugin_update, null);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressView = view.findViewById(R.id.tv_progress);
        // Blocks both the back key and outside taps.
        setCancelable(false);
        setContentView(view);
    }

    /** progress: 0 到 100 */
    public void updateProgress(float progress) {
        // The fraction is dropped, not rounded: 57.9 shows as 57 on the bar and "57%" in the text;
        // the bar's default maximum of 100 fits the 0 to 100 range.
        mProgressBar.setProgress((int) progress);
        mProgressView.setText((int) progress + "%");
    }
}
