/*
 * Shows and edits one room, identified by the "roomId" extra, which initData reads before initView
 * and loadDataAsync use it. The screen has a label list whose first row carries the room name and
 * opens a rename dialog, plus a three-column device grid with a sort-mode toggle. The delete and
 * rename requests go to the view model, and its LiveData observers handle the results. A delete
 * closes the screen after posting RoomDeletedEvent. A rename updates the title, reloads the labels
 * and posts RoomNameUpdateEvent.
 */
package com.veldefen.smart.heatpump.view.activity.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityOneRoomManagerBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.RoomDeletedEvent;
import com.veldefen.smart.heatpump.model.event.RoomNameUpdateEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.adapter.SimpleLabelAdapter;
import com.veldefen.smart.heatpump.view.adapter.SortDeviceAdapter;
import com.veldefen.smart.heatpump.vm.room.OneRoomManagerViewModel;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

/**
 * 房间管理
 */
public class OneRoomManagerActivity extends BaseVMActivity<OneRoomManagerViewModel, ActivityOneRoomManagerBinding> implements OnItemDragListener {

    /**
     * Room being managed; stays -1 when the starting intent carries no "roomId" extra.
     */
    private long roomId;

    /**
     * Both adapters start with null data and are filled only by the LiveData observers in
     * initObserver.
     */
    private SimpleLabelAdapter simpleLabelAdapter = new SimpleLabelAdapter(R.layout.item_simple_label, null);
    private SortDeviceAdapter sortDeviceAdapter = new SortDeviceAdapter(R.layout.item_sort_device, null);

    @Override
    protected void setActionBar() {
        super.setActionBar();
        // The right title acts as the delete button; its clicks arrive in onRightTitleClick.
        rightTitleView.setText("删除");
    }

    @Override
    protected void initData() {
        super.initData();
        roomId = getIntent().getLongExtra("roomId", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title comes from the cached room list, so it shows before any network result
        // arrives.
        centerTitleView.setText(UserCacheBean.RoomListBean.getInstance().getRoomNameById(roomId));

        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(simpleLabelAdapter);
        // Only position 0, the row the labels observer fills with the room name, reacts to clicks.
        simpleLabelAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // The room map is looked up at click time, so the dialog is prefilled with the name
            // currently in the cache.
            HashMap<String, Object> roomMap = UserCacheBean.RoomListBean.getInstance().getRoomById(roomId);
            if (position == 0) {
                new RxDialogEditSureCancel(OneRoomManagerActivity.this)
                        .setMaxLines(6)
                        .filterSpecCharacter()
                        .setTitle("修改房间名称")
                        .setInput(MapUtils.getString("name", roomMap))
                        .setSureListener((v, inputValue, dialog) -> {
                            String oldValue = MapUtils.getString("name", roomMap);
                            // Empty input and a name equal to the current one are rejected with a
                            // toast. Any other input shows the loading dialog and sends the rename
                            // with the current house id.
                            if (TextUtils.isEmpty(inputValue)) {
                                ToastUtils.showShort("请输入房间名称");
                            } else if (oldValue.equals(inputValue)) {
                                ToastUtils.showShort("房间名称相同");
                            } else {
                                showLoadingDialog();
                                viewModel.updateRoomName(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId(), roomId, inputValue);
                            }
                        })
                        .show();
            }
        }));

        // Dragging is enabled on the device grid, and drag callbacks are delivered to this
        // activity.
        sortDeviceAdapter.getDraggableModule().setDragEnabled(true);
        sortDeviceAdapter.getDraggableModule().setOnItemDragListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        viewBinding.deviceSortRecyclerView.setLayoutManager(gridLayoutManager);
        viewBinding.deviceSortRecyclerView.setAdapter(sortDeviceAdapter);
        // The text and the icon both toggle sort mode.
        viewBinding.tvSort.setOnClickListener(v -> startSortDevice());
        viewBinding.ivSort.setOnClickListener(v -> startSortDevice());
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // The label list and the device list are requested independently; each result arrives
        // through its own observer.
        viewModel.getSimpleLabels();
        viewModel.getRoomDeviceList(roomId);
    }

    @Override
    protected void onRightTitleClick(TextView rightTitle) {
        super.onRightTitleClick(rightTitle);
        // Confirmation comes first; the delete request is sent only from the sure button, with the
        // current house id.
        new RxDialogSureCancel(this)
                .setTitle("确认删除该房间？")
                .setContent("请先删除该房间下所有设备或将设备转移到其他房间")
                .setSure("删除")
                .setSureListener((v, dialog) -> {
                    showLoadingDialog();
                    viewModel.deleteRoom(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId(), roomId);
                })
                .show();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // On success the loading dialog closes, other screens are told the room is gone, and this
        // screen finishes.
        viewModel.getDeleteRoomLiveData().observe(this, data -> {
            dismissLoadingDialog();
            RxBus.get().post(new RoomDeletedEvent());
            finish();
        });
        // On failure the loading dialog is only dismissed.
        viewModel.getDeleteRoomFailedLiveData().observe(this, error -> dismissLoadingDialog());
        viewModel.getUpdateRoomLiveData().observe(this, data -> {
            dismissLoadingDialog();
            // The emitted value becomes the new title directly.
            centerTitleView.setText(data);
            // Re-fetching the labels reruns the labels observer, which rewrites the first row from
            // the cached room map.
            viewModel.getSimpleLabels();
            RxBus.get().post(new RoomNameUpdateEvent());
        });
        viewModel.getUpdateRoomFailedLiveData().observe(this, error -> dismissLoadingDialog());
        viewModel.getSimpleLabelsLiveData().observe(this, data -> {
            HashMap<String, Object> roomMap = UserCacheBean.RoomListBean.getInstance().getRoomById(roomId);
            // Expects at least one label; the first label's "label_value" is overwritten with the
            // cached room name before the list is shown.
            data.get(0).put("label_value", MapUtils.getString("name", roomMap));
            simpleLabelAdapter.setNewInstance(data);
        });
        viewModel.getDeviceListLiveData().observe(this, data -> {
            sortDeviceAdapter.setNewInstance(data);
        });
    }

    private void startSortDevice() {
        // Each call flips sort mode. Entering it sets the text to "完成" and hides the icon; leaving
        // it restores "排序" and shows the icon again.
        sortDeviceAdapter.setSortMode(!sortDeviceAdapter.getSortMode());
        viewBinding.tvSort.setText(sortDeviceAdapter.getSortMode() ? "完成" : "排序");
        viewBinding.ivSort.setVisibility(sortDeviceAdapter.getSortMode() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }
}
