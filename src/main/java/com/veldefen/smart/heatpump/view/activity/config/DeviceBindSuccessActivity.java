/*
 * Final step after binding, where the user assigns the new device to a room. initData parses the
 * "device" extra JSON into a map, loadDataAsync asks the view model for the rooms, and each room
 * map becomes a tag showing its "name". The complete button sends the current house id, the
 * selected room's id and the device's id and name to updateDeviceRoom. Whether that update
 * succeeds or fails, the screen opens the main activity with action 3 and the chosen room id, and
 * posts a DeviceBindSuccessEvent on RxBus.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityDeviceBindSuccessBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.DeviceBindSuccessEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.vm.config.DeviceBindSuccessViewModel;
import com.hwangjr.rxbus.RxBus;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.HashMap;
import java.util.Set;

public class DeviceBindSuccessActivity extends BaseVMActivity<DeviceBindSuccessViewModel, ActivityDeviceBindSuccessBinding> {

    private long selectRoomId = 0;
    private String productImageUrl;
    private HashMap<String, Object> deviceMap;

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("添加设备成功");
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            productImageUrl = getIntent().getStringExtra("product_image_url");
            String deviceJson = getIntent().getStringExtra("device");
            // BleDeviceConfigProgressActivity passes its raw bind result under this key; if the
            // extra is missing or cannot be parsed, the exception is swallowed and deviceMap stays
            // null.
            deviceMap = JsonUtils.fromJson2Map(deviceJson);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void initView() {
        super.initView();
        Glide.with(this).load(productImageUrl).into(viewBinding.ivProduct);
        viewBinding.btnComplete.setOnClickListener(v -> {
            // Only the first position the selected set yields is used, so one room is sent even if
            // the layout allows several selections.
            Set<Integer> selectPositions = viewBinding.tagFlowLayout.getSelectedList();
            if (selectPositions != null && selectPositions.size() > 0) {
                int selectPosition = selectPositions.iterator().next();
                // getItem returns the room map the adapter was built from, so its "id" is the room
                // id passed to updateDeviceRoom.
                HashMap<String, Object> selectRoomMap = (HashMap<String, Object>) viewBinding.tagFlowLayout.getAdapter().getItem(selectPosition);
                showLoadingDialog();
                viewModel.updateDeviceRoom(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId(), MapUtils.getLong("id", selectRoomMap), MapUtils.getString("id", deviceMap), MapUtils.getString("deviceName", deviceMap));
            } else {
                ToastUtils.showShort("请选择设备所在房间");
            }
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getRoomList();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getRoomListLiveData().observe(this, dataList -> {
            // A new adapter replaces all tags on each emission of the room list.
            viewBinding.tagFlowLayout.setAdapter(new TagAdapter<HashMap<String, Object>>(dataList) {
                @Override
                public View getView(FlowLayout parent, int position, HashMap<String, Object> stringObjectHashMap) {
                    // Inflated with attachToRoot false so the flow layout, not the inflater, adds
                    // the tag view.
                    TextView tv = (TextView) LayoutInflater.from(DeviceBindSuccessActivity.this).inflate(R.layout.view_default_tag_item, viewBinding.tagFlowLayout, false);
                    tv.setText(MapUtils.getString("name", stringObjectHashMap));
                    return tv;
                }
            });
        });
        // roomName is not used; the room id is read again from the current selection so the main
        // screen gets the room that was chosen.
        viewModel.getUpdateDeviceRoomLiveData().observe(this, roomName -> {
            dismissLoadingDialog();
            Intent intent = new Intent(DeviceBindSuccessActivity.this, VeldefenMainActivity.class);
            intent.putExtra("intent_action", 3);
            Set<Integer> selectPositions = viewBinding.tagFlowLayout.getSelectedList();
            if (selectPositions != null && selectPositions.size() > 0) {
                int selectPosition = selectPositions.iterator().next();
                HashMap<String, Object> selectRoomMap = (HashMap<String, Object>) viewBinding.tagFlowLayout.getAdapter().getItem(selectPosition);
                intent.putExtra("select_room_id", MapUtils.getLong("id", selectRoomMap));
            }
            startActivity(intent);
            RxBus.get().post(new DeviceBindSuccessEvent());
        });
        // A failed room update takes the same path as a success, with the same extras and event,
        // so the failure is shown only by closing the loading dialog.
        viewModel.getUpdateDeviceRoomFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
            Intent intent = new Intent(DeviceBindSuccessActivity.this, VeldefenMainActivity.class);
            intent.putExtra("intent_action", 3);
            Set<Integer> selectPositions = viewBinding.tagFlowLayout.getSelectedList();
            if (selectPositions != null && selectPositions.size() > 0) {
                int selectPosition = selectPositions.iterator().next();
                HashMap<String, Object> selectRoomMap = (HashMap<String, Object>) viewBinding.tagFlowLayout.getAdapter().getItem(selectPosition);
                intent.putExtra("select_room_id", MapUtils.getLong("id", selectRoomMap));
            }
            startActivity(intent);
            RxBus.get().post(new DeviceBindSuccessEvent());
        });
    }
}
