package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivityInputHomeWifiBinding;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.model.constant.SPConstant;
import com.veldefen.smart.heatpump.utils.NetworkUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * The home Wi-Fi the device is to join. It is stored for the pairing pages, then a BLE model goes
 * to the BLE scan and any other to the device-hotspot steps (extras product_id,
 * product_image_url, connect_type are passed on).
 */
public class InputHomeWifiActivity extends BaseVMActivity<BaseViewModel, ActivityInputHomeWifiBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("输入家庭WiFi");
    }

    @Override
    protected void initView() {
        super.initView();
        String ssid = SPStaticUtils.getString(SPConstant.HOME_WIFI_SSID);
        viewBinding.etWifiInput.setInput(TextUtils.isEmpty(ssid) ? NetworkUtils.getCurrentWifiSSID(this) : ssid);
        viewBinding.etPwdInput.setInput(SPStaticUtils.getString(SPConstant.HOME_WIFI_PWD));
        viewBinding.btnNextStep.setOnClickListener(v -> {
            if (!saveHomeWifi(viewBinding.etWifiInput.getText(), viewBinding.etPwdInput.getText())) return;
            boolean ble = getIntent().getIntExtra("connect_type", 0) == ConnectType.BLE.getType();
            Intent intent = new Intent(this, ble ? DeviceScanActivity.class : ConnectDeviceApActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
    }

    /** Stores the home Wi-Fi; an empty SSID is refused with a toast. */
    static boolean saveHomeWifi(String ssid, String pwd) {
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showShort("请输入WiFi名称");
            return false;
        }
        SPStaticUtils.put(SPConstant.HOME_WIFI_SSID, ssid);
        SPStaticUtils.put(SPConstant.HOME_WIFI_PWD, pwd);
        return true;
    }
}
