/*
 * Main screen with two tabs, a home page and a "me" page, which page through a view pager fed by
 * MainPagePagerAdapter. Once the views are built, the user profile is requested from the view
 * model. When an intent is delivered to this running activity, its intent_action extra picks what
 * happens. With 1 the user goes to SMS login and this screen closes. With 3 a SwitchRoomEvent
 * carrying the room's position in the cached room list is posted on RxBus.
 */
package com.veldefen.smart.heatpump.view.activity.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityMainBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.SwitchRoomEvent;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.adapter.MainPagePagerAdapter;
import com.veldefen.smart.heatpump.vm.main.MainViewModel;
import com.hwangjr.rxbus.RxBus;

public class MainActivity extends BaseVMActivity<MainViewModel, ActivityMainBinding> {

    /**
     * The adapter is created with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the fragment of
     * the visible page reaches the resumed state.
     */
    MainPagePagerAdapter mainPagePagerAdapter = new MainPagePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.viewPager.setAdapter(mainPagePagerAdapter);
        initTabLayout();
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getUserProfile();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as -1. That matches neither branch, so such intents change
        // nothing.
        int action = intent.getIntExtra("intent_action", -1);
        if (action == 1) {
            Intent targetIntent = new Intent(this, LoginBySmsActivity.class);
            startActivity(targetIntent);
            finish();
        } else if (action == 3) {
            long roomId = intent.getLongExtra("select_room_id", 0);
            // When getRoomPositionId returns -1 no event is posted. Any other value is passed on
            // unchanged as the position to switch to.
            int position = UserCacheBean.RoomListBean.getInstance().getRoomPositionId(roomId);
            if (-1 != position) {
                RxBus.get().post(new SwitchRoomEvent(position));
            }
        }
    }

    private void initTabLayout() {
        // The tab strip asks for one custom view per adapter position. Positions 0 and 1 inflate
        // the same layout with their own text and icon selector. Any other position gets null.
        viewBinding.mainPageTab.setCustomTabView((container, position, adapter) -> {
            switch (position) {
                case 0:{
                    View homeTabView = LayoutInflater.from(this).inflate(R.layout.smart_tab_main_page, container, false);
                    TextView tvTabText = homeTabView.findViewById(R.id.tv_tab_text);
                    tvTabText.setText("首页");
                    ImageView ivTabIcon = homeTabView.findViewById(R.id.iv_tab_icon);
                    ivTabIcon.setImageResource(R.drawable.selector_home_tab_image);
                    return homeTabView;
                }
                case 1:{
                    View meTabView = LayoutInflater.from(this).inflate(R.layout.smart_tab_main_page, container, false);
                    TextView tvTabText = meTabView.findViewById(R.id.tv_tab_text);
                    tvTabText.setText("我的");
                    ImageView ivTabIcon = meTabView.findViewById(R.id.iv_tab_icon);
                    ivTabIcon.setImageResource(R.drawable.selector_me_tab_image);
                    return meTabView;
                }
            }
            return null;
        });
        viewBinding.mainPageTab.setViewPager(viewBinding.viewPager);
    }
}
