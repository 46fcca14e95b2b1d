/*
 * Password login screen: sends the phone number and password to the view model once the protocol
 * checkbox is ticked, and on success opens VeldefenMainActivity and finishes. initView builds the
 * clickable agreement links and restores the last stored login number. It also wires navigation to
 * SMS login and to password recovery. Text changes in both inputs run refreshLoginButton, which
 * enables login only for a plausible number and password. initObserver closes the loading dialog
 * for every login result.
 */
package com.veldefen.smart.heatpump.view.activity.login;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityLoginByPasswordBinding;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.activity.webview.PrivateProtocolActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;
import com.veldefen.smart.heatpump.vm.login.LoginByPasswordViewModel;
import com.gyf.immersionbar.ImmersionBar;

public class LoginByPasswordActivity extends BaseVMActivity<LoginByPasswordViewModel, ActivityLoginByPasswordBinding> implements DotEditText.TextChangeNoticeCallback {

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(viewBinding.clContainer)
                .init();

        String protocol = getString(R.string.login_protocol);
        // The login_protocol string must contain both bracketed titles; each is 6 characters
        // including its brackets, which is why each span ends at start + 6.
        int userAgreementStartIndex = protocol.indexOf("《用户协议》");
        int privacyProtocolStartIndex = protocol.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(protocol);

        // super.updateDrawState keeps the default link styling, and only the colour is then set to
        // colorAccent.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginByPasswordActivity.this, PrivateProtocolActivity.class);
                intent.putExtra("url", HttpPathConstant.userAgreementUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
            }
        }, userAgreementStartIndex, userAgreementStartIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Same as the agreement link, but opens the privacy policy URL.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginByPasswordActivity.this, PrivateProtocolActivity.class);
                intent.putExtra("url", HttpPathConstant.privacyProtocolUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
            }
        }, privacyProtocolStartIndex, privacyProtocolStartIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        viewBinding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        viewBinding.tvProtocol.setText(spannableString);

        // Finishing here keeps the two login screens from stacking.
        viewBinding.tvLoginBySms.setOnClickListener(view -> {
            //跳转到用短信登录
            startActivity(LoginBySmsActivity.class);
            finish();
        });

        viewBinding.cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

        viewBinding.tvForgetPassword.setOnClickListener(v -> {
            Intent intent = new Intent(LoginByPasswordActivity.this, ForgetPasswordActivity.class);
            // The current number is passed on; ForgetPasswordActivity locks its phone field when
            // this is non-empty.
            intent.putExtra("phone", viewBinding.etPhoneNumber.getText());
            intent.putExtra("type", "forget_password");
            startActivity(intent);
        });

        viewBinding.etPhoneNumber.setTextChangeNoticeCallback(this);
        viewBinding.etPassword.setTextChangeNoticeCallback(this);

        // Restores the number saved under "last_login_user" and moves the cursor to the end of the
        // inner EditText.
        viewBinding.etPhoneNumber.setInput(SPStaticUtils.getString("last_login_user"));
        viewBinding.etPhoneNumber.setSelection(viewBinding.etPhoneNumber.<EditText>findViewById(R.id.et_common).length());

        // An unticked protocol box blocks login and shakes the protocol text instead of calling
        // the view model.
        viewBinding.btnLogin.setOnClickListener(view -> {
            // 检查同意协议
            if (!viewBinding.cbProtocol.isChecked()) {
                ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
                Animation shakeAnim = AnimationUtils.loadAnimation(LoginByPasswordActivity.this, R.anim.shake);
                viewBinding.tvProtocol.startAnimation(shakeAnim);
                return;
            }
            showLoadingDialog();
            viewModel.loginByPwd(viewBinding.etPhoneNumber.getText(), viewBinding.etPassword.getText());
        });
    }

    @Override
    public void textChange() {
        refreshLoginButton();
    }

    /**
     * 检查登录按钮
     */
    private void refreshLoginButton() {
        // Uses the looser isMobileSimple check; more than 10 characters and a password of more
        // than 5, for example 11 digits and 6 characters, enable the button.
        if (viewBinding.etPhoneNumber.getText().length() > 10 && RegexUtils.isMobileSimple(viewBinding.etPhoneNumber.getText())) {
            if (viewBinding.etPassword.getText().length() > 5) {
                viewBinding.btnLogin.setEnabled(true);
                return;
            }
        }
        viewBinding.btnLogin.setEnabled(false);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // The dialog is closed for either outcome; a false result leaves the user here, and a true
        // one passes "from"="login" to the main screen.
        viewModel.getLoginResultLiveData().observe(this, aBoolean -> {
            dismissLoadingDialog();

            if (aBoolean) {
                Intent intent = new Intent(this, VeldefenMainActivity.class);
                intent.putExtra("from", "login");
                startActivity(intent);
                finish();
            }
        });
    }
}
