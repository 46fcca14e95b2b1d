/*
 * Loads the current user's mode and pattern into a radio group and a text field. On save it writes
 * them back through SecuritySettingUtils, shows a toast and closes.
 */
package com.veldefen.smart.heatpump.view.activity.settings;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityAccountSecurityBinding;
import com.veldefen.smart.heatpump.model.constant.SecurityMode;
import com.veldefen.smart.heatpump.utils.SecuritySettingUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Account security: the check asked when the app opens, none or a gesture pattern, saved for the
 * current user through SecuritySettingUtils.
 */
public class AccountSecurityActivity extends BaseVMActivity<BaseViewModel, ActivityAccountSecurityBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("账号与安全");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.btnSave.setOnClickListener(v -> save());
        // Any mode other than gesture is shown as the "none" option.
        boolean gesture = SecuritySettingUtils.getCurrentSecurityMode() == SecurityMode.SECURITY_MODE_GESTURE;
        viewBinding.rgSecurityMode.check(gesture ? R.id.rb_mode_gesture : R.id.rb_mode_none);
        // The stored pattern is shown even when the mode is none, because choosing none does not
        // clear it.
        viewBinding.etGesturePattern.setText(SecuritySettingUtils.getGesturePattern());
    }

    private void save() {
        // Choosing gesture requires a non-empty pattern after trimming. An empty one shows a
        // toast, saves nothing and keeps the page open.
        if (viewBinding.rgSecurityMode.getCheckedRadioButtonId() == R.id.rb_mode_gesture) {
            String pattern = viewBinding.etGesturePattern.getText().toString().trim();
            if (TextUtils.isEmpty(pattern)) {
                ToastUtils.showShort("请输入手势密码");
                return;
            }
            // The pattern is written before the mode, so this screen never saves gesture mode
            // without a pattern.
            SecuritySettingUtils.setGesturePattern(pattern);
            SecuritySettingUtils.setCurrentSecurityMode(SecurityMode.SECURITY_MODE_GESTURE);
        } else {
            // Only the mode changes here. Any earlier pattern stays in storage.
            SecuritySettingUtils.setCurrentSecurityMode(SecurityMode.SECURITY_MODE_NONE);
        }
        ToastUtils.showShort("保存成功");
        finish();
    }
}
