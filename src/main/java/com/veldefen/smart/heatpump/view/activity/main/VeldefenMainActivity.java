/*
 * Hosts the two-tab main screen, made of a view pager fed by a pager adapter and a custom tab
 * strip bound to that pager. initData reads the launching intent's "from" extra. initView uses it
 * to ask for gesture verification whenever a security mode is set, unless the user came straight
 * from login. Later intents sent to the running activity do one of two things. They either open
 * SMS login and close this screen, or turn a room id into a list position and post it over RxBus
 * so the pages switch rooms.
 */
package com.veldefen.smart.heatpump.view.activity.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityMainVeldefenBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.SecurityMode;
import com.veldefen.smart.heatpump.model.event.SwitchRoomEvent;
import com.veldefen.smart.heatpump.utils.SecuritySettingUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.adapter.VeldefenMainPagePagerAdapter;
import com.veldefen.smart.heatpump.vm.main.VeldefenMainViewModel;
import com.hwangjr.rxbus.RxBus;

public class VeldefenMainActivity extends BaseVMActivity<VeldefenMainViewModel, ActivityMainVeldefenBinding> {

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches RESUMED;
     * the other pages are held at STARTED at most.
     */
    VeldefenMainPagePagerAdapter veldefenMainPagePagerAdapter = new VeldefenMainPagePagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    /**
     * Origin tag from the launching intent; only the exact value "login" skips the security check
     * in initView.
     */
    String from;

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        try {
            // If reading the extra throws, from falls back to an empty string, which, like a
            // missing extra, never equals "login".
            from = intent.getStringExtra("from");
        } catch (Exception e) {
            from = "";
        }
    }

    @Override
    protected void initView() {
        super.initView();

        viewBinding.viewPager.setAdapter(veldefenMainPagePagerAdapter);
        initTabLayout();
        // Verification runs only when a security mode is configured and the activity was not
        // opened from login, so a user arriving straight from login is not asked again.
        if (SecuritySettingUtils.getCurrentSecurityMode() != SecurityMode.SECURITY_MODE_NONE) {
            if (!"login".equals(from)) {
                startSecurityVerify();
            }
        }
    }
    @Override
    protected boolean isCustomLayout() {
        return true;
    }
    @Override
    protected boolean isImmersionBar() {
        return false;
    }
    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getUserProfile();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra yields -1, which matches neither branch, so such an intent does nothing
        // here.
        int intentAction = intent.getIntExtra("intent_action", -1);

        // 1: show login page, 3: switch to the selected room
        if (intentAction == 1) {
            Intent loginIntent = new Intent(this, LoginBySmsActivity.class);
            startActivity(loginIntent);
            finish();

        } else if (intentAction == 3) {
            long selectedRoomId = intent.getLongExtra("select_room_id", 0);
            UserCacheBean.RoomListBean roomListBean = UserCacheBean.RoomListBean.getInstance();
           // A position of -1 means the id is not in the cached room list, and no switch event is
           // posted; an intent without select_room_id looks up id 0.
           int targetRoomPosition = roomListBean.getRoomPositionId(selectedRoomId);
            if (-1 != targetRoomPosition) {
                RxBus.get().post(new SwitchRoomEvent(targetRoomPosition));
            }
        }
    }

    private void initTabLayout() {
        // Both tabs inflate the same layout and differ only in label and selector icon; any
        // position beyond 1 gets null.
        viewBinding.mainPageTab.setCustomTabView((container, position, adapter) -> {
            switch (position) {
                case 0:
                    View view = LayoutInflater.from(VeldefenMainActivity.this).inflate(R.layout.smart_tab_main_page, container, false);
                    TextView tvTabText = view.findViewById(R.id.tv_tab_text);
                    tvTabText.setText("首页");
                    ImageView ivTabIcon = view.findViewById(R.id.iv_tab_icon);
                    ivTabIcon.setImageResource(R.drawable.selector_home_tab_image);
                    return view;

                case 1:
                    View me = LayoutInflater.from(VeldefenMainActivity.this).inflate(R.layout.smart_tab_main_page, container, false);
                    TextView meText = me.findViewById(R.id.tv_tab_text);
                    meText.setText("我的");
                    ImageView meIcon = me.findViewById(R.id.iv_tab_icon);
                    meIcon.setImageResource(R.drawable.selector_me_tab_image);
                    return me;
            }

            return null;
        });

        viewBinding.mainPageTab.setViewPager(viewBinding.viewPager);
    }

    private void startSecurityVerify() {
        // Only gesture mode builds an intent; any other non-NONE mode leaves it null, so nothing
        // is started.
        Intent intent = null;

        SecurityMode securityMode = SecuritySettingUtils.getCurrentSecurityMode();
        if (securityMode == SecurityMode.SECURITY_MODE_GESTURE) {
            intent = new Intent("com.veldefen.smart.heatpump.gesture_verify");
            // setPackage limits the implicit gesture_verify action to this app's own components,
            // and "main" is passed as the target extra.
            intent.setPackage(this.getPackageName());
            intent.putExtra("target", "main");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (null != intent) {
            startActivity(intent);
        }
    }

}
