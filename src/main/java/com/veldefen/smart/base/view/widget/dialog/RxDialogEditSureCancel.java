package com.veldefen.smart.base.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.DialogEditInputBinding;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * A one-line input with confirm and cancel. Confirm hands the input to the listener, then
 * dismisses.
 */
public class RxDialogEditSureCancel extends RxDialog {
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5 _-]");
    private final DialogEditInputBinding binding;
    private OnSureListener sureListener;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        binding = DialogEditInputBinding.inflate(LayoutInflater.from(context));
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.confirm.setOnClickListener(v -> {
            if (sureListener != null) sureListener.onClick(v, binding.etEditInput.getText().trim(), this);
            dismiss();
        });
        setContentView(binding.getRoot());
    }

    public RxDialogEditSureCancel setTitle(String title) {
        binding.tvTitle.setText(title);
        return this;
    }

    /** Limits the input to this many characters. */
    public RxDialogEditSureCancel setMaxLines(int maxLength) {
        binding.etEditInput.setMaxLength(maxLength);
        return this;
    }

    /** Drops typed characters other than letters, digits, Chinese, space, '_' and '-'. */
    public RxDialogEditSureCancel filterSpecCharacter() {
        EditText editText = binding.etEditInput.findViewById(R.id.et_common);
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = (CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                -> SPECIAL.matcher(source).find() ? SPECIAL.matcher(source).replaceAll("") : null;
        editText.setFilters(filters);
        return this;
    }

    public RxDialogEditSureCancel setInput(String input) {
        binding.etEditInput.setInput(input);
        return this;
    }

    public RxDialogEditSureCancel setSureListener(OnSureListener listener) {
        sureListener = listener;
        return this;
    }

    public interface OnSureListener {
        void onClick(View view, String input, Dialog dialog);
    }
}
