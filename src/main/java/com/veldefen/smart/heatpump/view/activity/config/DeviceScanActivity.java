/*
 * Runs the device scan flow inside one fragment holder. It first shows a scanning fragment, asks
 * for fine location permission and, if that is granted, starts the view model's scan. Each scan
 * result swaps in the scanned-devices fragment, which reads the same activity-scoped view model. A
 * ScanDeviceEvent on RxBus restarts the cycle, and only while the activity is registered between
 * onCreate and onDestroy.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityFragmentHolderBinding;
import com.veldefen.smart.heatpump.model.event.ScanDeviceEvent;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.fragment.config.DeviceScannedFragment;
import com.veldefen.smart.heatpump.view.fragment.config.DeviceScanningFragment;
import com.veldefen.smart.heatpump.vm.DeviceScanViewModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

public class DeviceScanActivity extends BaseVMActivity<DeviceScanViewModel, ActivityFragmentHolderBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("扫描设备");
    }

    @Override
    protected void initView() {
        super.initView();
        // The holder's first fragment is added here. Every later switch uses replace, so each swap
        // removes whatever the holder shows at that moment.
        FragmentUtils.add(getSupportFragmentManager(), new DeviceScanningFragment(), R.id.fl_fragment_holder);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Any emission, even an empty list, brings in a new DeviceScannedFragment. The list is
        // ignored here because that fragment observes the same LiveData.
        viewModel.getScanResultLiveData().observe(this, list -> FragmentUtils.replace(getSupportFragmentManager(), new DeviceScannedFragment(), R.id.fl_fragment_holder));
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Only the first scan starts here; later scans come through onScanDeviceEvent.
        requestScan();
    }

    /**
     * A rescan puts a fresh scanning fragment in place of whatever the holder shows and asks for
     * location permission again. RxBus delivers this on the main thread (fragment transactions).
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onScanDeviceEvent(ScanDeviceEvent event){
        FragmentUtils.replace(getSupportFragmentManager(), new DeviceScanningFragment(), R.id.fl_fragment_holder);
        requestScan();
    }

    private void requestScan() {
        // On denial no scan starts and the scanning fragment stays on screen with a toast. A later
        // rescan event asks for the permission again.
        PermissionUtils.permission("android.permission.ACCESS_FINE_LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        viewModel.scanDevices();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("请开启定位权限才能使用相关功能");
                    }
                })
                .request();
    }
}
