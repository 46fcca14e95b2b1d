/*
 * Wraps an inflated input row made of an optional left icon, the EditText, a clear button, a
 * right-side text or icon and a right button, all configured from PoEditText XML attributes in the
 * constructor. The constructor reads the attributes, wires the text watcher, the focus listener
 * and the throttled click streams, applies the initial password mask and then adds the inflated
 * view to this layout. The inputType value read from XML drives three later behaviours: phone
 * formatting in the watcher, space stripping in getText, and whether a right-text click toggles
 * masking. showPassword and hidePassword keep isHidePassword, the transformation method and the
 * eye icon in step.
 */
package com.veldefen.smart.heatpump.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.TextFormatUtils;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public class DotEditText extends FrameLayout {

    private EditText editText;
    private ImageView clearImage;
    private ImageView leftImage;
    private TextView rightText;
    private LinearLayout container;

    /**
     * True while the input is masked; it is set from XML, then flipped by hidePassword and
     * showPassword, and the right-text click reads it to pick the next state.
     */
    private boolean isHidePassword = false;
    /**
     * Zero means no length filter is installed by the constructor.
     */
    private int maxLength = 0;
    private int inputType;

    private boolean hideBottomLine = false;
    /**
     * The constructor's phone limit is this plus 2, which is 13 characters, leaving room beyond
     * the 11 digits for the spaces that getText strips out.
     */
    private static final int PHONE_LENGHT = 11;
    /**
     * Created only for phone input, and the watcher formats only when it is non-null.
     */
    private TextFormatUtils textFormatUtils;
    private TextView rightClickView;
    private View.OnClickListener mLeftImageListener;
    private View.OnClickListener mRightTextClickListener;
    private View.OnClickListener mRightBtnClickListener;

    public DotEditText(Context context) {
        this(context, null);
    }

    public DotEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout root's own XML layout params are dropped and it
        // gets this FrameLayout's defaults when added at the end.
        View editTextView = layoutInflater.inflate(R.layout.widget_te_edit_text, null);

        container = editTextView.findViewById(R.id.ll_container);
        leftImage = editTextView.findViewById(R.id.iv_left);
        clearImage = editTextView.findViewById(R.id.iv_clear);
        rightText = editTextView.findViewById(R.id.tv_right);
        editText = editTextView.findViewById(R.id.et_common);
        rightClickView = editTextView.findViewById(R.id.right_click_view);

        // setText("") fires the watcher, and both of its branches then set this button GONE
        // because the text is empty; focus is handed back to the field.
        clearImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
                editText.requestFocus();
            }
        });

        // Every read below supplies a default for a missing attribute, and all reads must finish
        // before the array is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PoEditText, defStyleAttr, 0);

        boolean leftImageEnable = typedArray.getBoolean(R.styleable.PoEditText_po_leftImageEnable, false);
        boolean showRightText = typedArray.getBoolean(R.styleable.PoEditText_po_showRightText, false);
        boolean rightBtnEnable = typedArray.getBoolean(R.styleable.PoEditText_po_rightBtnEnable, false);

        Drawable leftImageSrc = typedArray.getDrawable(R.styleable.PoEditText_po_leftImage);
        Drawable rightTextSrc = typedArray.getDrawable(R.styleable.PoEditText_po_rightTextDrawable);
        CharSequence hintText = typedArray.getText(R.styleable.PoEditText_po_hint);

        // The default is 16sp converted to pixels for this display, for example 48px at a scaled
        // density of 3; it is then applied as raw pixels so it is not scaled a second time.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.PoEditText_po_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));

        int textColor = typedArray.getColor(R.styleable.PoEditText_po_textColor,
                getResources().getColor(R.color.font_color_edit_text));

        int hintTextColor = typedArray.getColor(R.styleable.PoEditText_po_hintTextColor,
                getResources().getColor(R.color.font_color_edit_text_hint));

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        editText.setTextColor(textColor);
        editText.setHintTextColor(hintTextColor);

        int extraSpacingHeight = typedArray.getDimensionPixelSize(R.styleable.PoEditText_po_lineSpacingExtra, 0);
        // Extra spacing is in pixels and the multiplier defaults to 1, so without these attributes
        // line spacing is unchanged.
        float lineSpacingMultiplier = typedArray.getFloat(R.styleable.PoEditText_po_lineSpacingMultiplier, 1);

        editText.setLineSpacing(extraSpacingHeight, lineSpacingMultiplier);

        isHidePassword = typedArray.getBoolean(R.styleable.PoEditText_po_isHidePassword, false);
        hideBottomLine = typedArray.getBoolean(R.styleable.PoEditText_po_hideBottomLine, false);
        maxLength = typedArray.getInt(R.styleable.PoEditText_po_maxLength, 0);
        // Defaults to TYPE_CLASS_TEXT (1), and it is compared below by exact value, so combined
        // flags fall through to the general branches.
        inputType = typedArray.getInt(R.styleable.PoEditText_po_inputType, EditorInfo.TYPE_CLASS_TEXT);
        typedArray.recycle();

        editText.setInputType(inputType);
        // Phone input always gets the 13-character filter, ignoring any po_maxLength attribute.
        if (inputType == InputType.TYPE_CLASS_PHONE) {// 如果是手机号,做特殊处理
            setMaxLength(PHONE_LENGHT + 2);
            textFormatUtils = new TextFormatUtils();
        } else {// 设置最大长度
            if (maxLength > 0) {
                setMaxLength(maxLength);
            } else {
                // An empty array replaces any filters the inflated EditText already had, so the
                // length is unlimited.
                editText.setFilters(new InputFilter[]{});
            }
        }

        // onTextChanged saves the range of the last edit so that afterTextChanged, which receives
        // no range, can pass it to the phone formatter.
        editText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int before;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button shows only while the field is focused and non-empty, which is
                // the same rule the focus listener applies.
                if (editText.isFocused()) {
                    clearImage.setVisibility(TextUtils.isEmpty(editText.getText()
                            .toString()) ? GONE : VISIBLE);
                } else {
                    clearImage.setVisibility(GONE);
                }

                // Fires on every change, including setText calls from code and from the clear
                // button.
                if (mTextChangeNoticeCallback != null) {
                    mTextChangeNoticeCallback.textChange();
                }

                this.start = start;
                this.before = before;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputType == InputType.TYPE_CLASS_PHONE && textFormatUtils != null) {
                    // Runs after every edit of phone input, using the start, before and count
                    // saved by the preceding onTextChanged call.
                    textFormatUtils.format(editText, this, start, before, count);
                }
            }
        });

        // Without the enable flag the icon stays hidden even if a drawable attribute is given.
        if (leftImageEnable) {
            leftImage.setImageDrawable(leftImageSrc);
        } else {
            leftImage.setVisibility(GONE);
        }

        // throttleFirst passes the first click and drops any further ones for 500 ms, so a quick
        // double tap toggles the mask only once.
        RxView.clicks(rightText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((unit) -> {
            // Exact match only: a combined value such as 129 (class text plus variation 128) gets
            // no toggle.
            if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                if (isHidePassword()) {
                    showPassword();
                } else {
                    hidePassword();
                }
            }

            // The outside listener runs after any toggle, so it already sees the new
            // isHidePassword state.
            if (mRightTextClickListener != null) {
                mRightTextClickListener.onClick(rightText);
            }
        });

        // The listener field is read at click time, so it can be set after construction.
        RxView.clicks(rightClickView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((unit) -> {
            if (mRightBtnClickListener != null) {
                mRightBtnClickListener.onClick(rightClickView);
            }
        });

        // A missing or empty attribute leaves whatever hint the inflated layout defines.
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearImage.setVisibility((hasFocus && !TextUtils.isEmpty(editText.getText()
                        .toString())) ? VISIBLE : GONE);
            }
        });

        // This runs before the showRightText block, which can replace the eye icon with the XML
        // drawable; without that drawable a password field keeps the eye icon.
        if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            if (isHidePassword) {
                hidePassword();
            } else {
                showPassword();
            }
        }

        // An XML drawable takes precedence over the eye icon; without one, non-password fields end
        // up with no compound drawable.
        if (showRightText) {
            if (rightTextSrc != null) {
                // 处理图片
                rightTextSrc.setBounds(0, 0, rightTextSrc.getMinimumWidth(), rightTextSrc.getMinimumHeight());
                rightText.setCompoundDrawables(null, null, rightTextSrc, null);

            } else if (inputType != InputType.TYPE_NUMBER_VARIATION_PASSWORD && inputType != InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                rightText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Hiding the right text also removes the password toggle, because the toggle is driven
            // by clicks on this view.
            rightText.setVisibility(GONE);
        }

        rightClickView.setVisibility(rightBtnEnable ? VISIBLE : GONE);

        addView(editTextView);
    }

    public boolean isHidePassword() {
        return isHidePassword;
    }

    /**
     * For phone input spaces are removed, so "123 4567 8901" returns "12345678901"; every other
     * type, masked passwords included, returns the actual characters.
     */
    public String getText() {
        String text = editText.getText()
                .toString();
        if (inputType == InputType.TYPE_CLASS_PHONE && !TextUtils.isEmpty(text)) {
            return text.replaceAll(" ", "");
        }
        return text;
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void clearInput() {
        editText.setText("");
    }

    /**
     * Replaces every existing filter with a single length filter, so calling it on phone input
     * overrides the limit of 13.
     */
    public void setMaxLength(int length) {
        this.maxLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * Text colour is forced to the primary or secondary colour, which replaces any po_textColor
     * value from XML.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        editText.setTextColor(enabled ? getResources().getColor(R.color.font_color_primary) : getResources().getColor(R.color.font_color_secondary));
        container.setBackgroundResource(enabled ? R.drawable.bg_edit_text : R.drawable.bg_edit_text_disable);
    }

    /**
     * 设置右边的图片
     */
    public void setRightImage(int resId) {
        // Bounds must be set before setCompoundDrawables, which uses them unchanged; a later
        // showPassword or hidePassword call replaces this icon with the eye.
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, drawable, null);
    }

    public void hideRightImage() {
        rightText.setCompoundDrawables(null, null, null, null);
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextEnable(boolean state) {
        rightText.setEnabled(state);
    }

    public void setRightBtnText(String text) {
        rightClickView.setText(text);
    }

    public void setRightBtnEnable(boolean enabled){
        rightClickView.setEnabled(enabled);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * 设置输入类型:int<br>
     * 1:TYPE_CLASS_TEXT;<br>
     * 2:TYPE_CLASS_NUMBER;<br>
     * 3:TYPE_CLASS_PHONE;<br>
     * 16:TYPE_NUMBER_VARIATION_PASSWORD;<br>
     * 128:TYPE_TEXT_VARIATION_PASSWORD;<br>
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setInputHint(String inputHint) {
        editText.setHint(inputHint);
    }

    public void setInputHint(int resid) {
        editText.setHint(resid);
    }

    public void setInput(String input) {
        editText.setText(input);
    }

    public void setBottomLineStatus(int visibilityStatus) {
        // Any value other than VISIBLE counts as hidden, e.g. GONE.
        hideBottomLine = visibilityStatus != VISIBLE;
    }

    /**
     * Shows the characters as typed, switches to the open-eye icon and puts the cursor after the
     * last character.
     */
    public void showPassword() {
        isHidePassword = false;
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.see);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, drawable, null);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Mirror of showPassword, using the masking method and the closed-eye icon.
     */
    public void hidePassword() {
        isHidePassword = true;
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.no_see);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, drawable, null);
        editText.setSelection(editText.getText().length());

    }

    /**
     * This listener is attached directly, without the 500 ms throttle used on the right side.
     */
    public void setLeftImageListener(OnClickListener leftImageListener) {
        this.mLeftImageListener = leftImageListener;
        leftImage.setOnClickListener(leftImageListener);
    }

    public void setRightTextClickListener(OnClickListener rightTextClickListener) {
        this.mRightTextClickListener = rightTextClickListener;
    }

    public void setRightBtnClickListener(OnClickListener rightBtnClickListener){
        this.mRightBtnClickListener = rightBtnClickListener;
    }

    /**
     * Single optional listener invoked from onTextChanged; setting a new one replaces the previous
     * one.
     */
    private TextChangeNoticeCallback mTextChangeNoticeCallback;

    public void setTextChangeNoticeCallback(
            TextChangeNoticeCallback callback) {
        this.mTextChangeNoticeCallback = callback;
    }

    public void removeTextChangeNoticeCallback() {
        this.mTextChangeNoticeCallback = null;
    }

    public interface TextChangeNoticeCallback {
        void textChange();
    }
}
