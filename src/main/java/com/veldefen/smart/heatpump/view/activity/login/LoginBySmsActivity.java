/*
 * Runs SMS-code login and registration: the user enters a phone number, asks for a code, and then
 * either logs in or starts registration. A code request goes through the view model. Its result,
 * either register or login, sets funType, relabels the login button and starts a 60-second
 * countdown on the code button. The login button reads funType to decide between checking a
 * registration code and logging in directly. Both edit fields report text changes back here so the
 * login button's enabled state stays current. A successful login opens the main screen. A verified
 * registration code opens the password screen.
 */
package com.veldefen.smart.heatpump.view.activity.login;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityLoginBySmsBinding;
import com.veldefen.smart.heatpump.model.bean.SMSCodeType;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.activity.webview.PrivateProtocolActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;
import com.veldefen.smart.heatpump.vm.login.LoginBySmsViewModel;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LoginBySmsActivity extends BaseVMActivity<LoginBySmsViewModel, ActivityLoginBySmsBinding> implements DotEditText.TextChangeNoticeCallback{
    /**
     * 获取验证码后的操作 -1:未获取验证码 0:登录 1:注册
     */
    private int funType = SMSCodeType.SMS_TYPE_UNKNOWN;

    /**
     * Length of the resend countdown in seconds; it is also the number of timer ticks taken in
     * scheduleVerifyCode.
     */
    private static final long INIT_TIME_COUNT = 60;

    /**
     * Holds the running countdown subscription so onDestroy can stop it before it writes to views
     * of a destroyed screen.
     */
    private Disposable verifyTimeDisposable = null;

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(verifyTimeDisposable != null){
            verifyTimeDisposable.dispose();
        }
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pre-fills the phone number saved under the "last_login_user" key in SharedPreferences.
        viewBinding.etPhoneNumber.setInput(SPStaticUtils.getString("last_login_user"));
        //设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(false).titleBar(viewBinding.clContainer).init();
        //配置点击事件
        String loginProtocol = getString(R.string.login_protocol);
        // The login_protocol string must contain both bracketed titles; otherwise indexOf returns
        // -1 and setSpan rejects the negative start.
        int userAgreementStartIndex = loginProtocol.indexOf("《用户协议》");
        int privacyProtocolStartIndex = loginProtocol.indexOf("《隐私政策》");
        int userAgreementLength = "《用户协议》".length();
        int privacyProtocolLength = "《隐私政策》".length();
        SpannableString spannableString = new SpannableString(loginProtocol);
        // Makes the user-agreement title clickable and opens it in PrivateProtocolActivity,
        // passing the URL as the "url" extra. updateDrawState keeps the default link styling but
        // recolours it to colorAccent.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginBySmsActivity.this, PrivateProtocolActivity.class);
                intent.putExtra("url", HttpPathConstant.userAgreementUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(LoginBySmsActivity.this.getResources().getColor(R.color.colorAccent));
            }
        }, userAgreementStartIndex, userAgreementStartIndex + userAgreementLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Same as the span above, but for the privacy-policy title and its own URL.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginBySmsActivity.this, PrivateProtocolActivity.class);
                intent.putExtra("url", HttpPathConstant.privacyProtocolUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(LoginBySmsActivity.this.getResources().getColor(R.color.colorAccent));
            }
        }, privacyProtocolStartIndex, privacyProtocolStartIndex + privacyProtocolLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not respond.
        viewBinding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        viewBinding.tvProtocol.setText(spannableString);
        viewBinding.tvLoginByPassword.setOnClickListener(v -> {
            //切换至密码登录
            startActivity(LoginByPasswordActivity.class);
            finish();
        });
        viewBinding.cbProtocol.setOnCheckedChangeListener((compoundButton, b) -> {

        });
        viewBinding.btnLogin.setOnClickListener(v -> {
            // Blocks submission until the protocol checkbox is ticked, and shakes the protocol
            // text to draw attention to it.
            if (!viewBinding.cbProtocol.isChecked()) {
                ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
                //启动动画
                Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                viewBinding.tvProtocol.startAnimation(shakeAnimation);
                return;
            }

            // funType is set by the code-request observer. Register verifies the code first and
            // continues on the password screen; login sends phone and code straight to the login
            // call.
            if (SMSCodeType.SMS_REGISTER == funType) {
                showLoadingDialog();
                viewModel.verifyRegisterCode(viewBinding.etPhoneNumber.getText().toString(), viewBinding.etSmsInput.getText().toString());
            } else if (SMSCodeType.SMS_LOGIN == funType) {
                showLoadingDialog();
                viewModel.loginBySms(viewBinding.etPhoneNumber.getText(), viewBinding.etSmsInput.getText());
            }
        });
        viewBinding.etSmsInput.setRightBtnClickListener(view -> {
            // Checks the phone number for emptiness and then runs an exact mobile-number regex
            // before any request is sent. The request always asks for the login type; the observer
            // then reacts to whichever type the result reports.
            if (TextUtils.isEmpty(viewBinding.etPhoneNumber.getText())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }

            if (!RegexUtils.isMobileExact(viewBinding.etPhoneNumber.getText())) {
                ToastUtils.showShort("请输入有有效的手机号码");
                return;
            }

            showLoadingDialog();
            viewModel.getSMSCode(viewBinding.etPhoneNumber.getText(), SMSCodeType.SMS_LOGIN);

        });

        // Both fields share this activity as their callback, so any edit re-evaluates the login
        // button through textChange.
        viewBinding.etPhoneNumber.setTextChangeNoticeCallback(this);
        viewBinding.etSmsInput.setTextChangeNoticeCallback(this);

        String version = String.format(getResources().getString(R.string.version_info_prefix), "1.2.2  07151103.46");
        viewBinding.tvVersionInfo.setText(version);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Both branches disable the code button, show 60 and start the countdown, then record the
        // flow type. The button is refreshed last so the new funType counts. Any other result
        // value only closes the dialog and refreshes the button.
        viewModel.getGetSmsResultLiveData().observe(this, smsResultType -> {
            dismissLoadingDialog();
            if (SMSCodeType.SMS_REGISTER == smsResultType) {
                //注册流程
                viewBinding.btnLogin.setText("注册");
                viewBinding.etSmsInput.setRightBtnEnable(false);
                viewBinding.etSmsInput.setRightBtnText(String.valueOf(INIT_TIME_COUNT));
                scheduleVerifyCode();
                funType = SMSCodeType.SMS_REGISTER;
            } else if(smsResultType == SMSCodeType.SMS_LOGIN){
                //登录流程
                viewBinding.btnLogin.setText("登录");
                viewBinding.etSmsInput.setRightBtnEnable(false);
                viewBinding.etSmsInput.setRightBtnText(String.valueOf(INIT_TIME_COUNT));
                scheduleVerifyCode();
                funType = SMSCodeType.SMS_LOGIN;
            }
            refreshLoginButton();
        });
        // On failure only the loading dialog is closed and the user stays on this screen. On
        // success the activity finishes, so back does not return to login.
        viewModel.getLoginResultLiveData().observe(this, isSuccess -> {
            dismissLoadingDialog();
            if (isSuccess) {
                //登录跳转至主界面
                Intent intent = new Intent(this, VeldefenMainActivity.class);
                intent.putExtra("from", "login");
                startActivity(intent);
                finish();
            }
        });
        // Forwards the verified phone and code as the "phone" and "sms" extras. No "type" extra is
        // set, so the password screen takes the registration path.
        viewModel.getVerifyRegisterCodeLiveData().observe(this, data -> {
            //隐藏等待窗口
            dismissLoadingDialog();
            //跳转至注册界面
            Intent intent = new Intent(this, SetRegisterPasswordActivity.class);
            intent.putExtra("phone", viewBinding.etPhoneNumber.getText());
            intent.putExtra("sms",viewBinding.etSmsInput.getText());
            startActivity(intent);
        });
        viewModel.getVerifyRegisterCodeFailedLiveData().observe(this,result->{
            //隐藏等待窗口
            dismissLoadingDialog();
        });
    }

    @Override
    public void textChange() {
        refreshLoginButton();
    }


    /**
     * 更新登录按钮的样式
     */
    private void refreshLoginButton() {
        // The phone number needs at least 11 characters and must pass the exact mobile regex. The
        // code needs at least 6 characters. A code must also have been requested, which means
        // funType is not unknown.
        if (viewBinding.etPhoneNumber.getText().length() > 10 &&
                RegexUtils.isMobileExact(viewBinding.etPhoneNumber.getText()) &&
                viewBinding.etSmsInput.getText().length() > 5 &&
                funType != SMSCodeType.SMS_TYPE_UNKNOWN) {

            viewBinding.btnLogin.setEnabled(true);
        } else {
            viewBinding.btnLogin.setEnabled(false);
        }
    }

    /**
     * Enables the code button only for a phone number of at least 11 characters that passes the
     * exact mobile regex.
     */
    private void refreshVerifyCodeButton(){
        if (viewBinding.etPhoneNumber.getText().length() > 10 &&
                RegexUtils.isMobileExact(viewBinding.etPhoneNumber.getText())) {
            viewBinding.etSmsInput.setRightBtnEnable(true);
        } else {
            viewBinding.etSmsInput.setRightBtnEnable(false);
        }
    }

    private void scheduleVerifyCode(){
        // interval emits 0, 1, 2… once a second, and take(60) stops after 60 ticks. onNext shows
        // 60 − 1 − tick, so the label reads 59 after the first second and 0 at the last tick.
        // onComplete then restores the button.
        Observable.interval(1,TimeUnit.SECONDS).take(INIT_TIME_COUNT).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Keeps the subscription so onDestroy can dispose it.
                verifyTimeDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                //倒计时
                viewBinding.etSmsInput.setRightBtnText("" + (INIT_TIME_COUNT - 1 - aLong));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                viewBinding.etSmsInput.setRightBtnText("获取验证码");
                viewBinding.etSmsInput.setRightBtnEnable(true);
                // Replaces the activity callback on the phone field with one that refreshes both
                // buttons. After the countdown, editing the number also re-enables or disables the
                // code button.
                viewBinding.etPhoneNumber.setTextChangeNoticeCallback(()->{
                    refreshLoginButton();
                    refreshVerifyCodeButton();
                });
            }

            @Override
            public void onComplete() {
                viewBinding.etSmsInput.setRightBtnText("获取验证码");
                viewBinding.etSmsInput.setRightBtnEnable(true);
                viewBinding.etPhoneNumber.setTextChangeNoticeCallback(()->{
                    refreshLoginButton();
                    refreshVerifyCodeButton();
                });
            }
        });
    }
}
