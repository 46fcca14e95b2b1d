/*
 * Shows the device list in two stages. initView shows the cached JSON from
 * UserCacheBean.DeviceListBean at once. The list the view model posts after loadDataAsync requests
 * the current house's devices then replaces it. Both go through show, which parses the JSON into
 * maps, replaces the adapter data and toggles the empty hint. Each row looks up its room name in
 * the cached room list by roomId.
 */
package com.veldefen.smart.heatpump.view.activity.device;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityMyDevicesBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.MyDevicesViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * My devices: the devices bound in the current house (the home tab's device list), each with its
 * room and online state.
 */
public class MyDevicesActivity extends BaseVMActivity<MyDevicesViewModel, ActivityMyDevicesBinding> {

    private final BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> adapter =
            new BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder>(R.layout.item_my_device) {
                @Override
                protected void convert(BaseViewHolder holder, HashMap<String, Object> device) {
                    holder.setText(R.id.tv_device_name, MapUtils.getString("deviceName", device));
                    // The room name comes from the cached room list, matched by the device's
                    // "roomId".
                    holder.setText(R.id.tv_device_room, UserCacheBean.RoomListBean.getInstance()
                            .getRoomNameById(MapUtils.getLong("roomId", device)));
                    // The online flag sits inside the nested "detail" map. Only a value of 1 shows
                    // 在线, and every other value shows 离线.
                    holder.setText(R.id.tv_device_state,
                            MapUtils.getInt("online", MapUtils.getMap("detail", device)) == 1 ? "在线" : "离线");
                }
            };

    @Override
    protected void initObserver() {
        super.initObserver();
        // Every list posted after a load replaces what is currently shown.
        viewModel.getDeviceListLiveData().observe(this, this::show);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("我的设备");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        // The cached list is shown first so the page has content while the request is still
        // running.
        show(UserCacheBean.DeviceListBean.getInstance().getDeviceList());
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
    }

    private void show(String deviceListJson) {
        List<HashMap<String, Object>> devices = JsonUtils.fromJson2ListMap(deviceListJson);
        adapter.setNewInstance(devices);
        // The empty hint is visible only when the parsed list has no entries.
        viewBinding.tvEmpty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
