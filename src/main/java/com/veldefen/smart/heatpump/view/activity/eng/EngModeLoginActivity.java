/*
 * Handles the engineering-mode login. It prefills saved credentials, checks that both fields are
 * filled, and calls engLogin. On success it stores the parsed response in EngModeData for token
 * lookups, keeps the account, removes any stored password, and replaces itself with
 * DeviceCodeInputActivity.
 */
package com.veldefen.smart.heatpump.view.activity.eng;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivityEngModeBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.eng.EngModeViewModel;

public class EngModeLoginActivity extends BaseVMActivity<EngModeViewModel, ActivityEngModeBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("工程模式");
    }

    @Override
    protected void initView() {
        super.initView();
        String account = SPUtils.getInstance().getString("eng_account");
        String pwd = SPUtils.getInstance().getString("eng_password");
        // Prefills each field only when a value is stored; empty keys leave the field as laid out.
        if(!TextUtils.isEmpty(account)){
            viewBinding.etAccountInput.setText(account);
        }
        if(!TextUtils.isEmpty(pwd)){
            viewBinding.etPwdInput.setText(pwd);
        }
        viewBinding.btnLogin.setOnClickListener(v -> {
            if(viewBinding.etAccountInput.getText().toString().isEmpty()){
                ToastUtils.showShort("请输入系统后台员工账号");
                return;
            }
            if(viewBinding.etPwdInput.getText().toString().isEmpty()){
                ToastUtils.showShort("请输入密码");
                return;
            }
            // The loading dialog is closed by the success or failure observer.
            showLoadingDialog();
            viewModel.engLogin(viewBinding.etAccountInput.getText().toString(), viewBinding.etPwdInput.getText().toString());
        });
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getLoginSucessLiveData().observe(this, s -> {
            dismissLoadingDialog();
            // Saved globally so that EngModeData.getAccessToken can build the bearer value later.
            EngModeData.engData = JSONObject.parseObject(s);
            SPUtils.getInstance().put("eng_account", viewBinding.etAccountInput.getText().toString());
            // Only the account is kept, so after a successful login the password field is no
            // longer prefilled next time.
            SPUtils.getInstance().remove("eng_password");
            startActivity(DeviceCodeInputActivity.class);
            // Finishing means Back from the device-entry screen does not return to this login.
            finish();
        });
        viewModel.getLoginFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
    }
}
