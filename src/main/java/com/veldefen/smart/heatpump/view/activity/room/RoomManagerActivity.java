/*
 * Lists the current rooms and creates new ones. A name is checked for being empty or already in
 * the cached room list before the view model is asked to create it. Tapping a room opens
 * OneRoomManagerActivity with that room's id. The activity is registered on RxBus between onCreate
 * and onDestroy, so room-deleted and room-renamed events posted elsewhere reload the list. Each
 * successful create, delete or rename reloads the list through the view model and posts the
 * matching event.
 */
package com.veldefen.smart.heatpump.view.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityRoomManagerBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.RoomCreatedEvent;
import com.veldefen.smart.heatpump.model.event.RoomDeletedEvent;
import com.veldefen.smart.heatpump.model.event.RoomNameUpdateEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.adapter.RoomListAdapter;
import com.veldefen.smart.heatpump.vm.room.RoomManagerViewModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.Map;

/**
 * 房间管理
 */
public class RoomManagerActivity extends BaseVMActivity<RoomManagerViewModel, ActivityRoomManagerBinding> {

    /**
     * Created with null data; filled only by the room list observer.
     */
    private RoomListAdapter roomListAdapter = new RoomListAdapter(R.layout.item_room_manager, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes the two @Subscribe methods below receive events on the main thread.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        RxBus.get().unregister(this);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("房间管理");
        // The "新建" button gets its click listener in initView, which opens the new-room dialog.
        rightTitleView.setText("新建");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(roomListAdapter);
        roomListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> roomMap = roomListAdapter.getItem(position);
            Intent it = new Intent(this, OneRoomManagerActivity.class);
            // The map's "id" is passed under "roomId", the key OneRoomManagerActivity reads, with
            // -1 as its default.
            it.putExtra("roomId", MapUtils.getLong("id", roomMap));
            startActivity(it);
        });
        rightTitleView.setOnClickListener(v -> new RxDialogEditSureCancel(this)
                .setTitle("请输入新房间名称")
                .setMaxLines(6)
                .filterSpecCharacter()
                .setSureListener((view, inputValue, dialog) -> {
                    // Input is checked in order: empty, then a duplicate of a cached room name,
                    // and only then is the creation request sent.
                    if (TextUtils.isEmpty(inputValue)) {
                        ToastUtils.showShort("请输入房间名称");
                    } else if (UserCacheBean.RoomListBean.getInstance().ifRoomNameExist(inputValue)) {
                        ToastUtils.showShort("已存在相同房间名称");
                    } else {
                        showLoadingDialog();
                        viewModel.createRoom(inputValue);
                    }
                })
                .show());
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // The first load passes false; reloads after a successful change in this screen pass true.
        viewModel.getRoomList(false);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getRoomListLiveData().observe(this, data -> roomListAdapter.setNewInstance(data));
        // After a room is created the list is reloaded and RoomCreatedEvent is broadcast for other
        // listeners.
        viewModel.getCreateRoomLiveData().observe(this, data -> {
            dismissLoadingDialog();
            viewModel.getRoomList(true);
            RxBus.get().post(new RoomCreatedEvent());
        });
        // Failures of create, delete and rename only dismiss the loading dialog.
        viewModel.getCreateRoomFailedLiveData().observe(this, error -> dismissLoadingDialog());
        viewModel.getDeleteRoomLiveData().observe(this, data -> {
            dismissLoadingDialog();
            viewModel.getRoomList(true);
            RxBus.get().post(new RoomDeletedEvent());
        });
        viewModel.getDeleteRoomFailedLiveData().observe(this, error -> dismissLoadingDialog());
        viewModel.getUpdateRoomNameLiveData().observe(this, data -> {
            dismissLoadingDialog();
            viewModel.getRoomList(true);
            RxBus.get().post(new RoomNameUpdateEvent());
        });
        viewModel.getUpdateRoomNameFailedLiveData().observe(this, error -> dismissLoadingDialog());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomDeletedEvent(RoomDeletedEvent event) {
        // A deletion reported over the bus reloads the list with true.
        viewModel.getRoomList(true);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent event) {
        // A rename reported over the bus reloads the list with false, unlike the deletion handler.
        viewModel.getRoomList(false);
    }
}
