/*
 * A first-launch page with one button. The button opens SMS login and closes this page, so back
 * does not return to the guide.
 */
package com.veldefen.smart.heatpump.view.activity.splash;

import com.veldefen.smart.heatpump.databinding.ActivityGuideBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * First-launch guide, shown once by SplashActivity; its button leads on to SMS login.
 */
public class GuideActivity extends BaseVMActivity<BaseViewModel, ActivityGuideBinding> {

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.btnGuideStart.setOnClickListener(v -> {
            startActivity(LoginBySmsActivity.class);
            finish();
        });
    }
}
