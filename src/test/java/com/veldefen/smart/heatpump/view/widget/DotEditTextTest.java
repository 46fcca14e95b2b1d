/*
 * Checks DotEditText, a field wrapping an inner EditText. On the SMS login layout's phone field,
 * eleven typed digits must show with spaces in 3-4-4 groups while getText returns the bare digits.
 * A tap on the left icon must reach the listener set with setLeftImageListener.
 */
package com.veldefen.smart.heatpump.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityLoginBySmsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DotEditTextTest {

    @Test
    public void phoneFieldShowsSpacesAndReturnsDigits() {
        ActivityLoginBySmsBinding binding = ActivityLoginBySmsBinding.inflate(
                LayoutInflater.from(ApplicationProvider.getApplicationContext()));
        DotEditText phone = binding.etPhoneNumber;
        EditText inner = phone.findViewById(R.id.et_common);
        // Inserts one character at a time at the cursor, as a keyboard would, so the spacing is
        // applied after every keystroke rather than once at the end.
        for (char c : "13800138000".toCharArray()) {
            inner.getText().insert(inner.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("138 0013 8000", inner.getText().toString());
        assertEquals("13800138000", phone.getText());
        // 13 is the 11 digits plus 2 spaces, so the cursor must end after the last digit of the
        // formatted text.
        assertEquals(13, inner.getSelectionEnd());
    }

    @Test
    public void leftIconTapReachesItsListener() {
        DotEditText field = new DotEditText(ApplicationProvider.getApplicationContext());
        // A one-slot array lets the lambda record the view it was handed.
        View[] tapped = {null};
        field.setLeftImageListener(v -> tapped[0] = v);
        View left = field.findViewById(R.id.iv_left);
        left.performClick();
        assertSame(left, tapped[0]);
    }
}
