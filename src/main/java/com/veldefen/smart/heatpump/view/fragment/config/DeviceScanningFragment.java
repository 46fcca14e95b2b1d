/*
 * Scanning placeholder whose only own logic stops the radar view's scan once the fragment is
 * destroyed, for example after being replaced.
 */
package com.veldefen.smart.heatpump.view.fragment.config;

import com.veldefen.smart.heatpump.databinding.FragmentDeviceScanningBinding;
import com.veldefen.smart.heatpump.view.fragment.base.BaseVMFragment;
import com.veldefen.smart.heatpump.vm.DeviceScanningViewModel;

public class DeviceScanningFragment extends BaseVMFragment<DeviceScanningViewModel, FragmentDeviceScanningBinding> {
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewBinding.radarScanView.stopScan();
    }
}
