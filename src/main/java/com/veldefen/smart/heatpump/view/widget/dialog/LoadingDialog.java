/*
 * A dialog showing the dialog_loading layout that stays open when the user taps outside it;
 * callers show and dismiss it.
 */
package com.veldefen.smart.heatpump.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.veldefen.smart.heatpump.R;

/**
 * The spinner shown while a request is under way.
 */
public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        // Only outside taps are blocked; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
