/*
 * Collects the password after an SMS code has been checked, then either registers the account or
 * resets the password. The phone number, SMS code and optional "type" come from the starting
 * intent. A "modify_password" or "forget_password" type runs a reset; anything else, including no
 * type, registers. A successful registration is followed immediately by a password login. That
 * login opens the main screen on success or returns to SMS login on failure. A successful reset
 * returns RESULT_OK to the caller.
 */
package com.veldefen.smart.heatpump.view.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.databinding.ActivitySetRegisterPasswordBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;
import com.veldefen.smart.heatpump.vm.login.SetRegisterPasswordViewModel;
import com.gyf.immersionbar.ImmersionBar;

public class SetRegisterPasswordActivity extends BaseVMActivity<SetRegisterPasswordViewModel, ActivitySetRegisterPasswordBinding>
        implements DotEditText.TextChangeNoticeCallback {
    private String phone;
    private String verifyCode;
    private String type;

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the extras in initData, so phone, verifyCode and type are set before the confirm
        // button can use them.
        phone = this.getIntent().getStringExtra("phone");
        verifyCode = this.getIntent().getStringExtra("sms");
        type = this.getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        super.initView();
        //设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(false).titleBar(viewBinding.clContainer).init();
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.etPassword.setTextChangeNoticeCallback(this);
        viewBinding.btnConfirm.setOnClickListener(v -> {
            // The loading dialog opened here is closed by the result observers; in the
            // registration path it stays open until the follow-up login finishes.
            showLoadingDialog();
            //判断是修改密码还是注册
            if("modify_password".equals(type) ||"forget_password".equals(type)){
                //重置密码
                viewModel.resetPwdBySms(phone, verifyCode, viewBinding.etPassword.getText());
            }else {
                //注册
                viewModel.registerBySms(phone, verifyCode, viewBinding.etPassword.getText());
            }
        });
    }

    @Override
    public void textChange() {
        // Enables confirm only once the password has at least 6 characters.
        viewBinding.btnConfirm.setEnabled(viewBinding.etPassword.getText().length() >= 6);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getRegisterResultLiveData().observe(this,isSuccess->{
            // A failed registration only closes the dialog, leaving the user here to retry.
            // Success keeps the dialog open and chains into a login with the same phone number and
            // password.
            if(!isSuccess){
                dismissLoadingDialog();
            }else {
                //注册成功直接登录
                viewModel.loginByPwd(phone,viewBinding.etPassword.getText());
            }
        });
        viewModel.getLoginResultLiveData().observe(this,isSuccess->{
            dismissLoadingDialog();
            if(isSuccess){
                //登录跳转至主界面
                Intent intent = new Intent(this, VeldefenMainActivity.class);
                intent.putExtra("from","login");
                startActivity(intent);
            }else {
                //跳转至手机号码登录页
                startActivity(LoginBySmsActivity.class);
            }
            // Runs after either branch, so this screen always closes once the login result
            // arrives.
            finish();
        });
        viewModel.getResetPwdResultLiveData().observe(this,isSuccess->{
            dismissLoadingDialog();
            // Only success closes the screen and sets RESULT_OK; on failure the dialog closes and
            // the user stays on the screen.
            if(isSuccess){
                ToastUtils.showShort("修改密码成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
