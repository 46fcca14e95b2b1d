package com.veldefen.smart.heatpump.view.activity.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.AppBaseActivity;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * My devices: the devices bound in the current house (the home tab's device list), each with its
 * room and online state.
 */
public class MyDevicesActivity extends AppBaseActivity {
    private View tvEmpty;
    private Disposable disposable;

    private final BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> adapter =
            new BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder>(R.layout.item_my_device) {
                @Override
                protected void convert(BaseViewHolder holder, HashMap<String, Object> device) {
                    holder.setText(R.id.tv_device_name, MapUtils.getString("deviceName", device));
                    holder.setText(R.id.tv_device_room, UserCacheBean.RoomListBean.getInstance()
                            .getRoomNameById(MapUtils.getLong("roomId", device)));
                    holder.setText(R.id.tv_device_state,
                            MapUtils.getInt("online", MapUtils.getMap("detail", device)) == 1 ? "在线" : "离线");
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_my_devices, null);
        setContentView(root);
        tvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("我的设备");
    }

    @Override
    protected void initView() {
        super.initView();
        show(UserCacheBean.DeviceListBean.getInstance().getDeviceList());
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        Map<String, Object> query = new HashMap<>();
        query.put("houseId", UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        disposable = RetrofitSDK.getInstance().get(HttpPathConstant.deviceListUrl, query).subscribe(response -> {
            if (response.isSuccess()) show(response.getData());
        });
    }

    private void show(String deviceListJson) {
        List<HashMap<String, Object>> devices = JsonUtils.fromJson2ListMap(deviceListJson);
        adapter.setNewInstance(devices);
        tvEmpty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
