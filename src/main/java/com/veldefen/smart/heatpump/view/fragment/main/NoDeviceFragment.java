/*
 * Shows the empty-state screen, where the add-device button sends the user to password login if no
 * last logged-in user is stored, and otherwise to device model selection.
 */
package com.veldefen.smart.heatpump.view.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.activity.config.SelectDeviceModelActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginByPasswordActivity;
import com.veldefen.smart.heatpump.view.fragment.base.AppBaseFragment;

public class NoDeviceFragment  extends AppBaseFragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        View btn_add_device = rootView.findViewById(R.id.btn_add_device);
        btn_add_device.setOnClickListener((view)->{
            // An empty or absent "last_login_user" preference counts as logged out.
            if (TextUtils.isEmpty(SPStaticUtils.getString("last_login_user"))) {
                startActivity(new Intent(getActivity(), LoginByPasswordActivity.class));
            } else {
                startActivity(new Intent(getActivity(), SelectDeviceModelActivity.class));
            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_no_device;
    }
}
