/*
 * Shows the product image and the failure reason, and pre-fills the Wi-Fi name and password from
 * the stored home Wi-Fi. Retry saves any edits through InputHomeWifiActivity.saveHomeWifi and then
 * closes the page.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.veldefen.smart.heatpump.databinding.ActivityDeviceConfigFailedBinding;
import com.veldefen.smart.heatpump.model.constant.SPConstant;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Pairing failed (extras fail_info, product_image_url). Retry stores the Wi-Fi typed here and
 * returns to the step before the progress page, which pairs again with it.
 */
public class DeviceConfigFailedActivity extends BaseVMActivity<BaseViewModel, ActivityDeviceConfigFailedBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("添加失败");
    }

    @Override
    protected void initView() {
        super.initView();
        Glide.with(this).load(getIntent().getStringExtra("product_image_url")).into(viewBinding.ivProduct);
        String failInfo = getIntent().getStringExtra("fail_info");
        // Without fail_info, the layout's own tip text stays unchanged.
        if (!TextUtils.isEmpty(failInfo)) {
            viewBinding.tvTips1.setText(failInfo + "，请检查WiFi名称和密码后重试");
        }
        viewBinding.etWifiInput.setInput(SPStaticUtils.getString(SPConstant.HOME_WIFI_SSID));
        viewBinding.etPwdInput.setInput(SPStaticUtils.getString(SPConstant.HOME_WIFI_PWD));
        viewBinding.btnRetry.setOnClickListener(v -> {
            // An empty SSID is refused with a toast and the page stays open. Only a saved pair
            // closes it.
            if (InputHomeWifiActivity.saveHomeWifi(viewBinding.etWifiInput.getText(), viewBinding.etPwdInput.getText())) {
                finish();
            }
        });
    }
}
