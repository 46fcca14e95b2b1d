/*
 * Shows the add-device title and a single button. The button returns to VeldefenMainActivity and
 * closes this page.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;

import com.veldefen.smart.heatpump.databinding.ActivityDeviceCodeNotFoundBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * The device's code is not known to the cloud; the button goes back to the home page.
 */
public class DeviceCodeNotFoundActivity extends BaseVMActivity<BaseViewModel, ActivityDeviceCodeNotFoundBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("添加设备");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.btnBackToHomePage.setOnClickListener(v -> {
            // With FLAG_ACTIVITY_CLEAR_TOP, if the main activity is already in the task, the
            // screens above it are removed instead of a new copy being stacked on top. finish also
            // closes this page itself.
            startActivity(new Intent(this, VeldefenMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
