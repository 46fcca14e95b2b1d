/*
 * Reuses AppSettingViewModel. The SMS field's right button requests a deletion code for the cached
 * phone, and confirm sends the phone and the code to deleteAccount. The code request reports its
 * type on the SMS LiveData. The deletion result arrives on the same logout LiveData the settings
 * page uses, and on success the task is reset to SMS login.
 */
package com.veldefen.smart.heatpump.view.activity.settings;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivityLogicDeleteAccountBinding;
import com.veldefen.smart.heatpump.model.bean.SMSCodeType;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.settings.AppSettingViewModel;

/**
 * Deletes the account after an SMS code sent to the user's phone, then returns to SMS login.
 */
public class LogicDeleteAccountActivity extends BaseVMActivity<AppSettingViewModel, ActivityLogicDeleteAccountBinding> {
    /**
     * Read once in initView from the user cache. Both the code request and the deletion use it, so
     * they always refer to the same number.
     */
    private String phone;

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("注销账号");
    }

    @Override
    protected void initView() {
        super.initView();
        phone = UserCacheBean.UserInfoBean.getInstance().getUserPhone();
        viewBinding.tvPhoneNumber.setText(phone);
        viewBinding.etSmsInput.setRightBtnClickListener(v -> {
            showLoadingDialog();
            viewModel.getDeleteAccountSMSCode(phone);
        });
        viewBinding.btnConfirm.setOnClickListener(v -> {
            // An empty code is refused before any request is made.
            if (TextUtils.isEmpty(viewBinding.etSmsInput.getText())) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            showLoadingDialog();
            viewModel.deleteAccount(phone, viewBinding.etSmsInput.getText());
        });
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getGetSmsResultLiveData().observe(this, type -> {
            dismissLoadingDialog();
            // The toast appears only for a deletion-type code result. Other results just close the
            // dialog.
            if (type == SMSCodeType.SMS_DELETE_ACCOUNT) {
                ToastUtils.showShort("验证码已发送");
            }
        });
        viewModel.getLogoutLiveData().observe(this, isSuccess -> {
            dismissLoadingDialog();
            // A failed deletion closes the dialog and keeps this page open.
            if (isSuccess) {
                AppSettingActivity.startLoginAlone(this);
            }
        });
    }
}
