package com.veldefen.smart.base.view.widget.sweetalertdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldefen.smart.base.view.widget.dialog.RxDialog;
import com.veldefen.smart.heatpump.R;

/**
 * A title with either a progress bar (PROGRESS_TYPE) or a confirm button that closes it
 * (SUCCESS_TYPE, ERROR_TYPE). changeAlertType switches between them while shown.
 */
public class SweetAlertDialog extends RxDialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int PROGRESS_TYPE = 5;

    private final TextView titleView;
    private final TextView confirmView;
    private final ProgressBar progressBar;
    private final ProgressHelper progressHelper = new ProgressHelper();

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sweet_alert, null);
        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_confirm);
        progressBar = view.findViewById(R.id.progress_bar);
        confirmView.setOnClickListener(v -> dismiss());
        setContentView(view);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public void changeAlertType(int alertType) {
        boolean progress = alertType == PROGRESS_TYPE;
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        confirmView.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public class ProgressHelper {
        /** progress in percent, 0..100. */
        public void setProgress(int progress) {
            progressBar.setProgress(progress);
        }
    }
}
