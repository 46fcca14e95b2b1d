package com.veldefen.smart.heatpump.view.activity.login;

import android.os.Bundle;

import com.veldefen.smart.heatpump.view.activity.base.AppBaseActivity;

/**
 * One-click login is not offered: this screen hands on to SMS login.
 */
public class LoginByOneClickActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(LoginBySmsActivity.class);
        finish();
    }
}
