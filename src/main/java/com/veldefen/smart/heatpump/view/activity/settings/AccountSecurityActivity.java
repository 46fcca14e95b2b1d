package com.veldefen.smart.heatpump.view.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.model.constant.SecurityMode;
import com.veldefen.smart.heatpump.utils.SecuritySettingUtils;
import com.veldefen.smart.heatpump.view.activity.base.AppBaseActivity;

/**
 * Account security: the check asked when the app opens, none or a gesture pattern, saved for the
 * current user through SecuritySettingUtils.
 */
public class AccountSecurityActivity extends AppBaseActivity {
    private RadioGroup rgSecurityMode;
    private EditText etGesturePattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_account_security, null);
        setContentView(root);
        rgSecurityMode = root.findViewById(R.id.rg_security_mode);
        etGesturePattern = root.findViewById(R.id.et_gesture_pattern);
        root.findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("账号与安全");
    }

    @Override
    protected void initView() {
        super.initView();
        boolean gesture = SecuritySettingUtils.getCurrentSecurityMode() == SecurityMode.SECURITY_MODE_GESTURE;
        rgSecurityMode.check(gesture ? R.id.rb_mode_gesture : R.id.rb_mode_none);
        etGesturePattern.setText(SecuritySettingUtils.getGesturePattern());
    }

    private void save() {
        if (rgSecurityMode.getCheckedRadioButtonId() == R.id.rb_mode_gesture) {
            String pattern = etGesturePattern.getText().toString().trim();
            if (TextUtils.isEmpty(pattern)) {
                ToastUtils.showShort("请输入手势密码");
                return;
            }
            SecuritySettingUtils.setGesturePattern(pattern);
            SecuritySettingUtils.setCurrentSecurityMode(SecurityMode.SECURITY_MODE_GESTURE);
        } else {
            SecuritySettingUtils.setCurrentSecurityMode(SecurityMode.SECURITY_MODE_NONE);
        }
        ToastUtils.showShort("保存成功");
        finish();
    }
}
