package com.veldefen.smart.base.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldefen.smart.heatpump.R;

/**
 * A message with one confirm button; confirming dismisses and calls the sure listener.
 */
public class RxDialogSure extends RxDialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private OnClickListener sureListener;

    public RxDialogSure(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) sureListener.onClick(v, this);
        });
        setContentView(view);
    }

    public RxDialogSure setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public RxDialogSure setContent(String content, Context context) {
        contentView.setText(content);
        return this;
    }

    public RxDialogSure setSure(String sure) {
        sureView.setText(sure);
        return this;
    }

    public RxDialogSure setSureListener(OnClickListener listener) {
        sureListener = listener;
        return this;
    }

    public interface OnClickListener {
        void onClick(View view, Dialog dialog);
    }
}
