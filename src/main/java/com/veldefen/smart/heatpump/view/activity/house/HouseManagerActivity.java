/*
 * Lists the user's houses, opens a single house's management screen when a row is tapped, and
 * creates a new house from the title bar's right button. loadDataAsync asks the view model for the
 * list, and the list LiveData replaces the adapter's data each time it emits. Creating a house
 * validates the name, shows a loading dialog and calls createHouse. The success and failure
 * observers both dismiss that dialog, and success also posts HouseCreatedEvent and reloads the
 * list. Between onCreate and onDestroy the activity is an RxBus subscriber and reloads the list on
 * house delete, name and location events.
 */
package com.veldefen.smart.heatpump.view.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityHouseManagerBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.HouseCreatedEvent;
import com.veldefen.smart.heatpump.model.event.HouseDeletedEvent;
import com.veldefen.smart.heatpump.model.event.HouseLocationUpdateEvent;
import com.veldefen.smart.heatpump.model.event.HouseNameUpdateEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.adapter.HouseManagerAdapter;
import com.veldefen.smart.heatpump.vm.house.HouseManagerViewModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

public class HouseManagerActivity extends BaseVMActivity<HouseManagerViewModel, ActivityHouseManagerBinding> {

    /**
     * Starts with no data; rows arrive only through setNewInstance in the list observer.
     */
    HouseManagerAdapter houseManagerAdapter = new HouseManagerAdapter(R.layout.item_house_manager, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration enables the three @Subscribe methods below and is paired with unregister in
        // onDestroy, so the bus stops delivering events once the activity is destroyed.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("家庭管理");
        rightTitleView.setText("新建");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(houseManagerAdapter);
        houseManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, OneHouseManagerActivity.class);
            // Each row is a map, and its houseId entry becomes the extra that
            // OneHouseManagerActivity reads, where -1 is used if the extra is absent.
            intent.putExtra("houseId", MapUtils.getLong("houseId",
                    houseManagerAdapter.getItem(position)));
            startActivity(intent);
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getHouseList(false);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getHouseListLiveData().observe(this, list -> {
            houseManagerAdapter.setNewInstance(list);
        });
        viewModel.getCreateHouseLiveData().observe(this, s -> {
            dismissLoadingDialog();
            // This activity has no HouseCreatedEvent subscriber, so it reloads its own list on the
            // next line. It passes true here, while every other reload passes false.
            RxBus.get().post(new HouseCreatedEvent());
            viewModel.getHouseList(true);
        });
        viewModel.getCreateHouseFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
    }

    @Override
    protected void onRightTitleClick(TextView rightTitleView) {
        super.onRightTitleClick(rightTitleView);
        new RxDialogEditSureCancel(this)
                .setTitle("请输入新家庭名称")
                .setMaxLines(6)
                .filterSpecCharacter()
                .setSureListener((view, s, dialog) -> {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showShort("未输入家庭名称");
                        return;
                    }
                    // Duplicate names are rejected against the cached house list before any
                    // request is made.
                    if (UserCacheBean.HouseListBean.getInstance().ifOwnerHouseNameExist(s)) {
                        ToastUtils.showShort("已存在相同家庭名称");
                        return;
                    }
                    // The loading dialog stays up until either the create success observer or the
                    // create failure observer dismisses it.
                    showLoadingDialog();
                    viewModel.createHouse(s);
                })
                .show();
    }

    /**
     * Each of these handlers runs on the main thread and only refetches the list, so a
     * HouseDeletedEvent posted by OneHouseManagerActivity or HouseMemberManagerActivity is
     * reflected here.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseDeletedEvent(HouseDeletedEvent event) {
        viewModel.getHouseList(false);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseNameUpdateEvent(HouseNameUpdateEvent event) {
        viewModel.getHouseList(false);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseLocationUpdateEvent(HouseLocationUpdateEvent event) {
        viewModel.getHouseList(false);
    }
}
