/*
 * Asks for a developer-mode password in a dot-masked field and reports the outcome through a
 * callback. The constructor stores the context and max input length before building the views,
 * because initViews reads both. Confirm compares the input with a fixed literal, calls
 * verifySuccess or verifyFailure, then clears the field and dismisses. Cancel clears and dismisses
 * without calling back. A CompositeDisposable lives from window attach to detach.
 */
package com.veldefen.smart.heatpump.view.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialog;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 开发者模式密码校验
 */
public class DeveloperPswVerifyDialog extends RxDialog {

    /**
     * Starts false to match the hidePassword call in initViews; the right-text tap toggles both
     * the field and this flag together.
     */
    private boolean showPassword = false;
    private DotEditText mPswEditText;
    private Button mCancelButton;
    private Button mConfirmButton;
    private TextView mTitleView;
    private TextView mErrorLabel;
    /**
     * A value of zero or less leaves the field's own length limit untouched.
     */
    private int mMaxInputLenght;
    private Context mContext;
    private View mDialogLayout;
    /**
     * A new instance is made on each attach and disposed on detach, so it is null before the first
     * attach.
     */
    protected CompositeDisposable mCompositeDisposable = null;

    private VerifyCallback mVerifyCallback;

    public DeveloperPswVerifyDialog(Context context, int maxInputLenght) {
        super(context);
        mContext = context;
        mMaxInputLenght = maxInputLenght;
        initViews();
    }

    private void initViews() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_psw_verify, null);
        mDialogLayout = dialogView;
        mTitleView = dialogView.findViewById(R.id.tv_modify_name_label);
        mPswEditText = dialogView.findViewById(R.id.et_psw_view);
        mCancelButton = dialogView.findViewById(R.id.cancel);
        mConfirmButton = dialogView.findViewById(R.id.confirm);
        mErrorLabel = dialogView.findViewById(R.id.error_label);
        mPswEditText.hidePassword();
        mPswEditText.setBottomLineStatus(View.GONE);
        mPswEditText.setTextChangeNoticeCallback(new DotEditText.TextChangeNoticeCallback() {
            @Override
            public void textChange() {
                // Any edit hides the error label.
                if(mErrorLabel != null) {
                    mErrorLabel.setVisibility(View.GONE);
                }
            }
        });
        mPswEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mPswEditText.setRightTextClickListener(v -> {
            if(showPassword){
                mPswEditText.hidePassword();
            } else{
                mPswEditText.showPassword();
            }
            showPassword = !showPassword;
        });
        // The layout is at least 80% of the screen width, so a 1080 px wide screen gives 864 px.
        mDialogLayout.setMinimumWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
        mConfirmButton.setOnClickListener(view -> {
            // Without a callback the confirm button does nothing, and the dialog stays open with
            // its input.
            if(mVerifyCallback != null) {
                // TextUtils.equals compares the characters of the field's text, not object
                // identity, and treats two nulls as equal.
                if(TextUtils.equals(mPswEditText.getText(), "DEVELOPER_PASSWORD_PLACEHOLDER")){
                    mVerifyCallback.verifySuccess();
                } else{
                    mVerifyCallback.verifyFailure();
                }
                // The field is cleared on both outcomes, so a reopened dialog starts empty.
                mPswEditText.clearInput();
                dismiss();
            }
        });
        mCancelButton.setOnClickListener(view -> {
            mPswEditText.clearInput();
            dismiss();
        });
        if(mMaxInputLenght > 0) {
            mPswEditText.setMaxLength(mMaxInputLenght);
        }
        mTitleView.setText("输入密码");
        mPswEditText.setInputHint("请输入开发者模式密码");
        setContentView(dialogView);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mCompositeDisposable != null){
            mCompositeDisposable.dispose();
        }
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        mVerifyCallback = verifyCallback;
    }

    public interface VerifyCallback {
        void verifySuccess();
        void verifyFailure();
    }
}
