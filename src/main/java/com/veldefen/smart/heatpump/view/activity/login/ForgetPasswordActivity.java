/*
 * Collects a phone number and an SMS verification code for a password reset or change, then passes
 * them to SetRegisterPasswordActivity and closes itself once that screen returns RESULT_OK.
 * initView reads the "type" and "phone" extras and wires the code-request and next-step buttons.
 * initObserver reacts to the view model's SMS result by starting a 60-second RxJava countdown on
 * the code button. Text changes in either input re-evaluate the next-step button. funType stays -1
 * until a code request succeeds, and that keeps next step disabled until then.
 */
package com.veldefen.smart.heatpump.view.activity.login;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivityForgetPasswordBinding;
import com.veldefen.smart.heatpump.model.bean.SMSCodeType;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;
import com.veldefen.smart.heatpump.vm.login.ForgetPasswordViewModel;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseVMActivity<ForgetPasswordViewModel, ActivityForgetPasswordBinding> implements DotEditText.TextChangeNoticeCallback {
    /**
     * Length of the countdown in one-second ticks, and also the first number shown on the code
     * button.
     */
    private static final long INIT_TIME_COUNT = 60;
    private String type;
    /**
     * Set to 1 only when the SMS result equals SMS_FORGET_PASSWORD; refreshNextStepButton refuses
     * to enable next step while it is -1.
     */
    private int funType = -1;
    /**
     * Held so onDestroy can stop a running countdown.
     */
    private Disposable verifyTimeDisposable = null;

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(viewBinding.clContainer)
                .init();

        // A missing or empty type falls back to "forget_password"; only "modify_password" changes
        // the title, and the value is forwarded unchanged to the next screen.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "forget_password";
        }
        if ("modify_password".equals(type)) {
            viewBinding.tvTitle.setText("修改密码");
        }
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            // A number handed in by the caller is prefilled and the field is disabled, so the code
            // is requested for that number.
            viewBinding.etPhoneNumber.setInput(phone);
            viewBinding.etPhoneNumber.setEnabled(false);
        }
        viewBinding.ivBack.setOnClickListener(v -> finish());
        // Empty and badly formatted numbers are rejected with a toast before the loading dialog
        // opens; the dialog is closed in the SMS result observer.
        viewBinding.etSmsInput.setRightBtnClickListener(view -> {
            if (TextUtils.isEmpty(viewBinding.etPhoneNumber.getText())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            if (!RegexUtils.isMobileExact(viewBinding.etPhoneNumber.getText())) {
                ToastUtils.showShort("请输入有有效的手机号码");
                return;
            }
            showLoadingDialog();
            viewModel.getSMSCode(viewBinding.etPhoneNumber.getText(), SMSCodeType.SMS_FORGET_PASSWORD);
        });
        viewBinding.etPhoneNumber.setTextChangeNoticeCallback(this);
        viewBinding.etSmsInput.setTextChangeNoticeCallback(this);

        viewBinding.btnNextStep.setOnClickListener(v -> {

            // Input is not re-checked here; the button's enabled state, kept by
            // refreshNextStepButton, is the only gate.
            Intent nextIntent = new Intent(this, SetRegisterPasswordActivity.class);
            nextIntent.putExtra("type", type);
            nextIntent.putExtra("phone", viewBinding.etPhoneNumber.getText());
            nextIntent.putExtra("sms", viewBinding.etSmsInput.getText());
            // Request code 1 is what onActivityResult matches to close this screen.
            startActivityForResult(nextIntent, 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 finishes; a cancelled next screen returns here with the
        // inputs intact.
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval so its callbacks no longer write to views of a destroyed
        // activity.
        if (verifyTimeDisposable != null) {
            verifyTimeDisposable.dispose();
        }
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Every result closes the loading dialog, but only SMS_FORGET_PASSWORD locks the code
        // button and starts the countdown; other values just refresh next step.
        viewModel.getGetSmsResultLiveData().observe(this, integer -> {
            dismissLoadingDialog();
            if (SMSCodeType.SMS_FORGET_PASSWORD == integer) {
                viewBinding.etSmsInput.setRightBtnEnable(false);
                // Shows 60 at once because the interval's first tick arrives only after one
                // second.
                viewBinding.etSmsInput.setRightBtnText("" + INIT_TIME_COUNT);
                scheduleVerifyCode();
                funType = 1;
            }
            refreshNextStepButton();
        });
    }

    @Override
    public void textChange() {
        refreshNextStepButton();
    }

    /**
     * interval emits 0, 1, 2… once a second and take(60) completes after the 60th item; onNext
     * shows 60 - 1 - tick, so 59 at one second and 0 at sixty seconds, and onComplete then
     * restores the label.
     */
    private void scheduleVerifyCode() {
        //计时器每隔一秒发送事件，一共发送60次
        Observable.interval(1, TimeUnit.SECONDS)
                .take(INIT_TIME_COUNT)
                //在主线程中进行处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        verifyTimeDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        viewBinding.etSmsInput.setRightBtnText("" + (INIT_TIME_COUNT - 1 - aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewBinding.etSmsInput.setRightBtnText("获取验证码");
                        viewBinding.etSmsInput.setRightBtnEnable(true);
                        // After the countdown ends, the phone field's callback is replaced so that
                        // editing the number also re-enables or disables the code button; the SMS
                        // field keeps the activity as its callback.
                        viewBinding.etPhoneNumber.setTextChangeNoticeCallback(() -> {
                            refreshNextStepButton();
                            refreshVerifyCodeButton();
                        });
                    }

                    @Override
                    public void onComplete() {
                        viewBinding.etSmsInput.setRightBtnText("获取验证码");
                        viewBinding.etSmsInput.setRightBtnEnable(true);
                        viewBinding.etPhoneNumber.setTextChangeNoticeCallback(() -> {
                            refreshNextStepButton();
                            refreshVerifyCodeButton();
                        });
                    }
                });
    }

    private void refreshNextStepButton() {
        // Needs more than 10 phone characters matching the exact mobile pattern, more than 5 code
        // characters, and a successful code request; for example an 11-digit number with a 6-digit
        // code passes once funType is 1.
        if (viewBinding.etPhoneNumber.getText().length() > 10 && RegexUtils.isMobileExact(viewBinding.etPhoneNumber.getText()) && viewBinding.etSmsInput.getText().length() > 5 && -1 != funType) {
            viewBinding.btnNextStep.setEnabled(true);
        } else {
            viewBinding.btnNextStep.setEnabled(false);
        }
    }

    private void refreshVerifyCodeButton() {
        // 通过电话号码长度和格式检测
        if (viewBinding.etPhoneNumber.getText().length() > 10 && RegexUtils.isMobileExact(viewBinding.etPhoneNumber.getText())) {
            viewBinding.etSmsInput.setRightBtnEnable(true);
        } else {
            viewBinding.etSmsInput.setRightBtnEnable(false);
        }
    }
}
