package com.veldefen.smart.heatpump.view.activity.gesture;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivityGestureVerifyBinding;
import com.veldefen.smart.heatpump.utils.SecuritySettingUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Answers the gesture_verify action: the entered pattern must match the current user's stored
 * one. Right returns to the screen below (the main screen); back leaves the app instead.
 */
public class GestureVerifyActivity extends BaseVMActivity<BaseViewModel, ActivityGestureVerifyBinding> {

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.btnGestureConfirm.setOnClickListener(v -> {
            String pattern = viewBinding.etGesturePattern.getText().toString();
            if (!pattern.isEmpty() && pattern.equals(SecuritySettingUtils.getGesturePattern())) {
                finish();
            } else {
                viewBinding.etGesturePattern.setText("");
                ToastUtils.showShort("手势密码错误");
            }
        });
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
