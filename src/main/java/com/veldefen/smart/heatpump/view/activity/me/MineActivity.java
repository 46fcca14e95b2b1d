/*
 * Shows the account screen with the last stored login user and sends taps on its rows to other
 * activities. The base class's own immersion bar is turned off here. initView instead sets a
 * transparent bar that uses vStubBar as its title bar. The screen uses a custom layout, and the
 * class is its own click listener for every row it registers.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityMineBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.settings.AccountSecurityActivity;
import com.veldefen.smart.heatpump.view.activity.settings.AppSettingActivity;
import com.veldefen.smart.heatpump.vm.MineViewModel;
import com.gyf.immersionbar.ImmersionBar;

public class MineActivity extends BaseVMActivity<MineViewModel, ActivityMineBinding> implements View.OnClickListener {

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected boolean isCustomLayout() {
        // Returning true opts out of the base class's standard layout.
        return true;
    }

    @Override
    protected boolean isImmersionBar() {
        // Returning false leaves the status bar to the ImmersionBar setup in initView.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this)
                .titleBar(viewBinding.vStubBar, false)
                .transparentBar()
                .init();
        // Reads the string stored under "last_login_user" in SharedPreferences.
        viewBinding.phone.setText(SPStaticUtils.getString("last_login_user"));
        viewBinding.aboutusLayout.setOnClickListener(this);
        viewBinding.safeLayout.setOnClickListener(this);
        viewBinding.headImg.setOnClickListener(this);
        viewBinding.name.setOnClickListener(this);
        viewBinding.phone.setOnClickListener(this);
        viewBinding.edit.setOnClickListener(this);
        viewBinding.clSetting.setOnClickListener(this);
        viewBinding.messageLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Head image, name, phone and edit all open the same profile screen. Clicks from views not
        // registered in initView match no case and do nothing.
        switch (v.getId()) {
            case R.id.aboutus_layout:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.safe_layout:
                startActivity(AccountSecurityActivity.class);
                break;
            case R.id.head_img:
            case R.id.name:
            case R.id.phone:
            case R.id.edit:
                startActivity(MeInfoActivity.class);
                break;
            case R.id.cl_setting:
                startActivity(AppSettingActivity.class);
                break;
            case R.id.message_layout:
                startActivity(MessageCenterActivity.class);
                break;
        }
    }
}
