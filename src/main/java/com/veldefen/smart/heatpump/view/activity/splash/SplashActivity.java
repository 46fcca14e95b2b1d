/*
 * Start-up gate that runs in order: privacy consent, then the first-launch guide, then login
 * routing. Until if_agree_privacy is stored as true, a dialog shows the privacy text with two
 * tappable titles. Agreeing saves consent, initialises the application's libraries and moves on,
 * while refusing closes the screen. After consent, the first launch goes to the guide, a missing
 * refresh token goes to SMS login, and a stored token starts auto login. The auto-login LiveData
 * result then picks the main screen or login.
 */
package com.veldefen.smart.heatpump.view.activity.splash;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.app.HeatPumpApplication;
import com.veldefen.smart.heatpump.databinding.ActivitySplashBinding;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.activity.main.MainActivity;
import com.veldefen.smart.heatpump.view.activity.webview.PrivateProtocolActivity;
import com.veldefen.smart.heatpump.vm.SplashViewModel;

public class SplashActivity extends BaseVMActivity<SplashViewModel, ActivitySplashBinding> {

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
        checkPrivacy();
    }

    private void checkPrivacy() {
        // A missing key reads as false, so a fresh install shows the dialog.
        boolean ifAgreePrivacy = SPStaticUtils.getBoolean("if_agree_privacy", false);
        if (!ifAgreePrivacy) {
            // 隐私政策弹窗
            String privacyContent = getString(R.string.privacy_content);
            // Each bracketed title is six characters, brackets included, which is why each span
            // ends at start+6. For example, a title starting at index 10 gets the span 10 to 16,
            // covering exactly the title.
            int userAgreementStartIndex = privacyContent.indexOf("《用户协议》");
            int privacyProtocolStartIndex = privacyContent.indexOf("《隐私政策》");
            SpannableString privacySS = new SpannableString(privacyContent);
            // Each span opens the in-app web page for its own document, and only its title is
            // drawn in light blue.
            privacySS.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SplashActivity.this, PrivateProtocolActivity.class);
                    intent.putExtra("url", HttpPathConstant.userAgreementUrl);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#75B2FF"));
                }
            }, userAgreementStartIndex,userAgreementStartIndex+6,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            privacySS.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SplashActivity.this, PrivateProtocolActivity.class);
                    intent.putExtra("url", HttpPathConstant.privacyProtocolUrl);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#75B2FF"));
                }
            }, privacyProtocolStartIndex,privacyProtocolStartIndex+6,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitle("隐私政策")
                    .setContent(privacySS)
                    .setSure("同意并继续")
                    .setCancel("拒绝")
                    .setCancelListener((v, dialog) -> {
                        // Refusing stores nothing, so the dialog appears again on the next launch.
                        finish();
                    })
                    .setSureListener((v, dialog) -> {
                        SPStaticUtils.put("if_agree_privacy", true);
                        // Libraries are initialised here, right after consent is saved and before
                        // any navigation away from the splash.
                        HeatPumpApplication.getInstance().initLibs();
                        afterCheckPrivacy();
                    })
                    .show();
        } else {
            afterCheckPrivacy();
        }
    }

    private void afterCheckPrivacy() {
        boolean firstInstall = SPStaticUtils.getBoolean("first_install", true);
        if (firstInstall) {
            SPStaticUtils.put("first_install", false);
            //将tag取反存储起来 第一次安装app tag是true 获取不到就会是默认值
            startActivity(GuideActivity.class);
            finish();
        } else {
            // A token that is present but empty counts as missing, because TextUtils.isEmpty
            // checks both cases.
            String refreshToken = SPStaticUtils.getString("refreshToken");
            if (TextUtils.isEmpty(refreshToken)) {
                // 不存在就跳转登陆页
                startActivity(LoginBySmsActivity.class);
                finish();
            } else {
                // 存在就去自动登陆
                viewModel.autoLogin(refreshToken);
            }
        }
    }

    @Override
    protected void initObserver() {
        super.initObserver();

        // In both branches the splash finishes after starting the next screen, so it is not left
        // on the back stack.
        viewModel.getAutoLoginLiveData().observe(this, result -> {
            if (result) {
                // 如果登录成功进入首页
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginBySmsActivity.class);
            }
            finish();
        });
    }
}
