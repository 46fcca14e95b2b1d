/*
 * Shows the "more settings" screen, where the user can rename a device: tapping the name
 * background opens an edit dialog, and the confirmed text is sent with the deviceId intent extra
 * to the view model.
 */
package com.veldefen.smart.heatpump.view.activity.device;

import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.heatpump.databinding.ActivityDeviceSettingBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.DeviceSettingViewModel;

public class DeviceSettingActivity extends BaseVMActivity<DeviceSettingViewModel, ActivityDeviceSettingBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("更多设置");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.vNameBg.setOnClickListener(v -> {
            new RxDialogEditSureCancel(this)
                    .setMaxLines(10)
                    .setTitle("修改设备名称")
                    .setSureListener((view, content, dialog) -> {
                        // deviceId is read from the launching intent at click time, so a missing
                        // extra passes null. The entered text is sent unchecked, and it may be
                        // empty.
                        viewModel.updateDeviceName(getIntent().getStringExtra("deviceId"), content);
                        dialog.dismiss();
                    })
                    .show();
        });
    }
}
