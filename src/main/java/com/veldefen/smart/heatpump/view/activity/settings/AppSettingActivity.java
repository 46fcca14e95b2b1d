/*
 * Opens the account-security and account-deletion screens. For logout it shows a loading dialog
 * while the view model logs out, and on success restarts at SMS login.
 */
package com.veldefen.smart.heatpump.view.activity.settings;

import android.content.Context;
import android.content.Intent;

import com.veldefen.smart.heatpump.databinding.ActivityAppSettingBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.vm.settings.AppSettingViewModel;

/**
 * App settings from the Me tab: account security, account deletion and logout.
 */
public class AppSettingActivity extends BaseVMActivity<AppSettingViewModel, ActivityAppSettingBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("设置");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.tvAccountSecurity.setOnClickListener(v -> startActivity(AccountSecurityActivity.class));
        viewBinding.tvDeleteAccount.setOnClickListener(v -> startActivity(LogicDeleteAccountActivity.class));
        viewBinding.btnLogout.setOnClickListener(v -> {
            showLoadingDialog();
            viewModel.logout();
        });
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // The dialog is closed on both outcomes. A failed logout leaves the user on this page.
        viewModel.getLogoutLiveData().observe(this, isSuccess -> {
            dismissLoadingDialog();
            if (isSuccess) {
                startLoginAlone(this);
            }
        });
    }

    /** Opens SMS login as the only screen left, once the session has ended. */
    static void startLoginAlone(Context context) {
        Intent intent = new Intent(context, LoginBySmsActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task before SMS login
        // starts, so back cannot return to logged-in screens. NEW_TASK also lets a non-activity
        // Context start it. LogicDeleteAccountActivity reuses this after deletion.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
