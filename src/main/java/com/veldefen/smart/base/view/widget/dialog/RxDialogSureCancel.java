package com.veldefen.smart.base.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldefen.smart.heatpump.R;

/**
 * A question with confirm and cancel. Either tap dismisses, then calls its listener. Spans in the
 * content are clickable.
 */
public class RxDialogSureCancel extends RxDialog {
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogSureCancel(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_cancel, null);
        logoView = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        sureView = view.findViewById(R.id.tv_sure);
        cancelView = view.findViewById(R.id.tv_cancel);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        sureView.setOnClickListener(v -> dismiss());
        cancelView.setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    public RxDialogSureCancel setIcon(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(View.VISIBLE);
        return this;
    }

    public RxDialogSureCancel setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public RxDialogSureCancel setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public RxDialogSureCancel setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public RxDialogSureCancel setSure(String sure) {
        sureView.setText(sure);
        return this;
    }

    public RxDialogSureCancel setCancel(String cancel) {
        cancelView.setText(cancel);
        return this;
    }

    public RxDialogSureCancel setSureListener(OnClickListener listener) {
        sureView.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v, this);
        });
        return this;
    }

    public RxDialogSureCancel setSureListener(View.OnClickListener listener) {
        sureView.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public RxDialogSureCancel setCancelListener(OnClickListener listener) {
        cancelView.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v, this);
        });
        return this;
    }


    public interface OnClickListener {
        void onClick(View view, Dialog dialog);
    }
}
