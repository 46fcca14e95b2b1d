/*
 * Regroups a phone number's digits with a space after the third and after the seventh digit while
 * it is typed. It puts the cursor back after the same number of digits. It is meant to be called
 * from a TextWatcher's change callback, with that same watcher passed in.
 */
package com.veldefen.smart.heatpump.utils;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a phone number as "138 0013 8000" while it is typed, keeping the cursor after the same
 * digit.
 */
public class TextFormatUtils {

    public void format(EditText editText, TextWatcher watcher, int start, int before, int count) {
        String text = editText.getText().toString();
        int cursor = Math.min(start + count, text.length());
        // The cursor is tracked by digit count rather than by character index, because the spaces
        // before it move.
        int digitsBeforeCursor = text.substring(0, cursor).replace(" ", "").length();
        String digits = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // For example, "13800138000" becomes "138 0013 8000".
            if (i == 3 || i == 7) formatted.append(' ');
            formatted.append(digits.charAt(i));
        }
        if (formatted.toString().equals(text)) return;
        int position = 0;
        // With 4 digits before the cursor and the text "138 0013", the loop stops at position 5,
        // just after the "0".
        for (int seen = 0; position < formatted.length() && seen < digitsBeforeCursor; position++) {
            if (formatted.charAt(position) != ' ') seen++;
        }
        // The watcher is detached so that setText does not call back into this method.
        editText.removeTextChangedListener(watcher);
        editText.setText(formatted);
        editText.setSelection(Math.min(position, editText.getText().length()));
        editText.addTextChangedListener(watcher);
    }
}
