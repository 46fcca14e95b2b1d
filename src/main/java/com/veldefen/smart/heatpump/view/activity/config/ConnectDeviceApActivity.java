/*
 * Screen where the user joins the device's own Wi-Fi hotspot before configuration. It shows the
 * product image, plus the instruction image and the first tip text loaded for the product id. The
 * current SSID sits in a read-only field whose right-hand text opens the system Wi-Fi settings.
 * onResume and a granted location permission refresh the SSID and the warning below it. The next
 * button, or a MAC list success from the view model, passes the product id, image URL and the
 * field's text as "hot_name" to DeviceConfigProgressActivity; a MAC list failure leads to
 * DeviceCodeNotFoundActivity instead.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityConnectDeviceApBinding;
import com.veldefen.smart.heatpump.utils.NetworkUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;
import com.veldefen.smart.heatpump.vm.config.ConnectDeviceApViewModel;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

public class ConnectDeviceApActivity extends BaseVMActivity<ConnectDeviceApViewModel, ActivityConnectDeviceApBinding> {

    private String productId;
    private String productImageUrl;
    private DotEditText apInput;
    private Button btnNext;

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("连接设备热点");
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            productId = getIntent().getStringExtra("product_id");
            productImageUrl = getIntent().getStringExtra("product_image_url");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Glide.with(this).load(productImageUrl).into(viewBinding.ivProduct);
        apInput = findViewById(R.id.et_wifi_input);
        btnNext = findViewById(R.id.btn_next_step);
        btnNext.setOnClickListener(v -> {
            Intent intent = new Intent(ConnectDeviceApActivity.this, DeviceConfigProgressActivity.class);
            intent.putExtra("product_id", productId);
            intent.putExtra("product_image_url", productImageUrl);
            // "hot_name" carries whatever SSID the read-only field shows at click time.
            intent.putExtra("hot_name", viewBinding.etWifiInput.getText());
            startActivity(intent);
        });
        apInput.setInput(NetworkUtils.getCurrentWifiSSID(this));
        // The field only displays the connected SSID; the user changes it by switching networks in
        // system settings, after which onResume reloads it.
        apInput.setEnabled(false);
        apInput.setRightText("切换WIFI");
        apInput.setRightTextClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });


        // The next button is enabled in onLocationPermissionGranted, which also refreshes the tip.
        checkLocationPermission(false, null);
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getDeviceConfigInstruction(productId);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getGetDeviceInstructionImageLiveData().observe(this, imageUrl -> {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.image_placeholder);
            // An empty instruction image URL falls back to the product image, with a placeholder
            // shown while loading.
            Glide.with(ConnectDeviceApActivity.this).load(TextUtils.isEmpty(imageUrl) ? productImageUrl : imageUrl).apply(requestOptions).into(viewBinding.ivProduct);
        });
        viewModel.getGetDeviceInstructionTextLiveData().observe(this, textList -> {
            // Only the first instruction line is shown; a null or empty list leaves the current
            // text in place.
            if (textList != null && textList.size() > 0) {
                viewBinding.tvNetTips.setText(textList.get(0));
            }
        });
        viewModel.getGetMacListSuccessLiveData().observe(this, s -> {
            dismissLoadingDialog();
            Intent intent = new Intent(ConnectDeviceApActivity.this, DeviceConfigProgressActivity.class);
            intent.putExtra("product_id", productId);
            intent.putExtra("product_image_url", productImageUrl);
            intent.putExtra("hot_name", viewBinding.etWifiInput.getText());
            startActivity(intent);
        });
        viewModel.getGetMacListFailedLiveData().observe(this, errorCode -> {
            dismissLoadingDialog();
            startActivity(new Intent(this,DeviceCodeNotFoundActivity.class));
            // finish removes this screen so going back from the not-found page does not return
            // here.
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the SSID each time the screen returns to the foreground, for example after the
        // user switches networks in settings.
        apInput.setInput(NetworkUtils.getCurrentWifiSSID(this));
        setWifiTips();
    }

    @Override
    protected void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        viewBinding.btnNextStep.setEnabled(true);
        setWifiTips();
    }

    private void setWifiTips() {
        String ssid = NetworkUtils.getCurrentWifiSSID(this);
        // The warning is hidden only when the SSID starts with "WIFI-"; for any other network it
        // stays visible.
        viewBinding.tvWifiTips.setVisibility(ssid.startsWith("WIFI-") ? View.GONE : View.VISIBLE);
        String appId = RetrofitSDK.getInstance().getAppId();
        String tips;
        // The app id from RetrofitSDK decides which of the two warning texts is shown: "1000"
        // selects the first and any other id the second.
        if ("1000".equals(appId)) {
            tips = "提示：当前选择的WIFI热点不是恒暖宝设备热点，请按指引选择正确的WIFI热点";
        } else {
            tips = "提示：当前选择的WIFI热点不是舒源设备热点，请按指引选择正确的WIFI热点";
        }
        viewBinding.tvWifiTips.setText(tips);
    }
}
