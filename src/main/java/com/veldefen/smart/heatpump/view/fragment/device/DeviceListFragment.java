/*
 * Shows a room's devices in a two-column grid and lets the user toggle a device's power, delete a
 * device after confirming, or open its plugin screen. Device lists arrive from the view model's
 * live data and are loaded into the adapter. Power and delete requests go out through the view
 * model behind a loading dialog, and the matching result observers close that dialog. Opening a
 * device first makes sure a plugin list is cached, then hands off to PluginUpdateUtils, whose
 * download and unzip callbacks this fragment implements to drive a progress dialog and to launch
 * DotReactActivity. setRoomId should run before data loads, because getRoomDeviceList reads
 * roomId.
 */
package com.veldefen.smart.heatpump.view.fragment.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.FragmentDeviceListBinding;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.heatpump.model.event.DeviceDeleteSuccessEvent;
import com.veldefen.smart.heatpump.react.DotReactActivity;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.utils.PluginUpdateUtils;
import com.veldefen.smart.heatpump.view.activity.config.SelectDeviceCategoryActivity;
import com.veldefen.smart.heatpump.view.adapter.DeviceListAdapter;
import com.veldefen.smart.heatpump.view.fragment.base.BaseVMFragment;
import com.veldefen.smart.heatpump.view.widget.dialog.PluginUpdateDialog;
import com.veldefen.smart.heatpump.vm.DeviceListViewModel;
import com.veldefen.smart.retrofit.download.DownloadEntity;
import com.veldefen.smart.retrofit.download.DownloadState;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListFragment extends BaseVMFragment<DeviceListViewModel, FragmentDeviceListBinding> implements PluginUpdateUtils.PluginDownloadAndZipCallback {
    /**
     * Created anew in onStart for each plugin download. It is closed on a download error or when
     * unzipping succeeds or fails, so it stays up between download success and the unzip result.
     */
    private PluginUpdateDialog pluginUpdateDialog;
    /**
     * The room whose devices getRoomDeviceList requests; it stays 0 unless setRoomId runs first.
     */
    private long roomId;
    /**
     * Starts with no data; setNewInstance in the list observer replaces its contents on each
     * result.
     */
    DeviceListAdapter deviceListAdapter = new DeviceListAdapter(R.layout.item_device, null);

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        viewBinding.recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter shows this view while the list is empty, with a shortcut to the
        // device-category screen for adding a device.
        View emptyView = getLayoutInflater().inflate(R.layout.item_device_empty_view, null);
        emptyView.findViewById(R.id.tv_add_device).setOnClickListener((v)->{
            startActivity(SelectDeviceCategoryActivity.class);
        });
        deviceListAdapter.setEmptyView(emptyView);
        viewBinding.recyclerView.setAdapter(deviceListAdapter);
        ((SimpleItemAnimator) viewBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceListAdapter.setOnItemChildClickListener((adapter, view, position)->{
            if (view.getId() == R.id.fl_power_switch) {
                try {
                    // A device whose detail reports an online value other than 1 gets an offline
                    // toast and no request is sent. If reading the flag throws, the exception is
                    // swallowed and the toggle goes ahead.
                    if (MapUtils.getInt("online", MapUtils.getMap("detail", deviceListAdapter.getItem(position)))!=1) {
                        ToastUtils.showShort("设备离线");
                        return;
                    }
                } catch (Exception e) {

                }
                // Defaults to "0", so a device with no readable onoff service is sent 1.
                String onOff = "0";
                try {
                    JSONArray services = (JSONArray) MapUtils.getMap("detail", deviceListAdapter.getItem(position)).get("services");
                    // There is no break, so if several services carry the code onoff, the last
                    // one's value decides.
                    for (int i = 0; i < services.size(); i++) {
                        JSONObject service = services.getJSONObject(i);
                        if ("onoff".equals(service.getString("code"))) {
                            onOff = service.getString("value");
                        }
                    }
                } catch (Exception e) {

                }
                //要修改成和原来相反的
                String deviceId = MapUtils.getString("deviceId", deviceListAdapter.getItem(position));
                showLoadingDialog();
                // Sends the opposite state: a current "1" sends 0, while "0" or any other value
                // sends 1. The power success or failure observer dismisses the loading dialog.
                viewModel.controlDevicePower(deviceId, "1".equals(onOff)?0:1);
            } else if (view.getId() == R.id.iv_delete) {
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(getContext());
                rxDialogSureCancel.setTitle("提示");
                rxDialogSureCancel.setContent("请确认是否删除该设备？");
                // The item is read by position when the user confirms, not when the dialog opens.
                rxDialogSureCancel.setSureListener(new RxDialogSureCancel.OnClickListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        String deviceId = MapUtils.getString("deviceId", deviceListAdapter.getItem(position));
                        showLoadingDialog();
                        viewModel.deleteDevice(deviceId);
                    }
                });
                rxDialogSureCancel.show();
            }
        });
        deviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String deviceId = MapUtils.getString("deviceId", deviceListAdapter.getItem(position));
                // A missing "detail" or "appPluginId" reads as 0; -1 stays only if the lookup throws.
                int pluginId = -1;
                try {
                    pluginId = MapUtils.getInt("appPluginId", MapUtils.getMap("detail", deviceListAdapter.getItem(position)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the cached plugin list is empty or the literal "[]", the latest plugin
                // version is fetched first and the result observers go on to checkPluginUpdate.
                // Otherwise the check runs at once with this fragment as the callback.
                if (TextUtils.isEmpty(PluginCacheBean.getInstance().getPluginList()) || "[]".equals(PluginCacheBean.getInstance().getPluginList())) {
                    showLoadingDialog();
                    viewModel.getPluginLatestVersion(pluginId, deviceId);
                } else {
                    PluginUpdateUtils.checkPluginUpdate(pluginId, deviceId, DeviceListFragment.this);
                }
            }
        });
        deviceListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Edit mode stays on until onPause turns it off; returning false leaves the long
                // click unconsumed.
                deviceListAdapter.setEditMode(true);
                return false;
            }
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        getRoomDeviceList();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Edit mode is reset on pause only while the fragment's user-visible hint is true.
        if (getUserVisibleHint()) {
            if (deviceListAdapter != null) {
                deviceListAdapter.setEditMode(false);
            }
        }
    }

    @Override
    protected void initObserver() {
        super.initObserver();

        viewModel.getDeviceListLiveData().observe(this, (List deviceList) -> {
            // Replaces the adapter data wholesale with each new list.
            deviceListAdapter.setNewInstance(deviceList);
        });
        viewModel.getControlDevicePowerLiveData().observe(this, (HashMap<String, String> deviceMap)->{
            dismissLoadingDialog();
            try{
                String deviceId = deviceMap.get("deviceId");
                String onOff = deviceMap.get("onOff");
                // Looks the device up by id rather than by the tapped position, because the list
                // can be replaced while the request is in flight. A result of -1 means the device
                // is no longer listed, and nothing is changed.
                int position = deviceListAdapter.getPositionByDeviceId(deviceId);
                //修改列表数据
                if (-1 != position) {
                    HashMap<String, Object> deviceInfo = deviceListAdapter.getItem(position);
                    HashMap<String, Object> detail = MapUtils.getMap("detail", deviceInfo);
                    JSONArray services = (JSONArray) detail.get("services");
                    for (int i = 0; i < services.size(); i++) {
                        JSONObject service = services.getJSONObject(i);
                        if ("onoff".equals(service.getString("code"))) {
                            // Writes the confirmed state into the same JSON service object that
                            // the toggle handler reads, so the next tap inverts the new value.
                            // Only the first onoff service is updated.
                            service.put("value", onOff);
                            deviceInfo.put("detail", detail);
                            break;
                        }
                    }
                    deviceListAdapter.notifyItemChanged(position);
                }
            }catch (Exception e){

            }
        });
        // Failure only closes the loading dialog; the cell keeps its old state and no message is
        // shown.
        viewModel.getControlDevicePowerFailedLiveData().observe(this, (e)->{
            dismissLoadingDialog();
        });

        // The result map carries psId and deviceId, which are passed on as the plugin id and the
        // device id.
        viewModel.getGetPluginLatestVersionLiveData().observe(this, (Map<String, Object> stringObjectMap) -> {
            dismissLoadingDialog();
            PluginUpdateUtils.checkPluginUpdate(
                    MapUtils.getInt("psId", stringObjectMap),
                    MapUtils.getString("deviceId", stringObjectMap),
                    DeviceListFragment.this);
        });
        // A failed version fetch still goes on to checkPluginUpdate, using the ids from the
        // failure map.
        viewModel.getGetPluginLatestVersionFailedLiveData().observe(this, (Map<String, Object> stringObjectMap) -> {
            dismissLoadingDialog();
            PluginUpdateUtils.checkPluginUpdate(
                    MapUtils.getInt("psId", stringObjectMap),
                    MapUtils.getString("deviceId", stringObjectMap),
                    DeviceListFragment.this);
        });
        viewModel.getDeleteDeviceLiveData().observe(this, (String deviceId) -> {
            dismissLoadingDialog();
            // The adapter data is not edited here; the deletion is only announced on RxBus as a
            // DeviceDeleteSuccessEvent.
            RxBus.get().post(new DeviceDeleteSuccessEvent());
        });
        viewModel.getDeleteDeviceFailedLiveData().observe(this, aVoid -> {
            dismissLoadingDialog();
        });
    }

    /**
     * 获取设备列表
     */
    public void getRoomDeviceList() {
        // Public and null-guarded, so a caller can ask for a reload at any time; before the view
        // model exists it does nothing.
        if (viewModel != null) {
            viewModel.getRoomDeviceList(roomId);
        }
    }

    @Override
    public void onPluginReady(String deviceId, int pluginId) {
        // The target activity gets the device id inside a Bundle under "properties" and the plugin
        // id under "plugin_id".
        Intent intent = new Intent(getActivity(), DotReactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        intent.putExtra("properties", bundle);
        intent.putExtra("plugin_id", pluginId);
        startActivity(intent);
    }

    @Override
    public void onStart(DownloadEntity entity) {
        // Each download gets a fresh dialog, and the field then points at the newest one.
        pluginUpdateDialog = new PluginUpdateDialog(getContext());
        pluginUpdateDialog.show();
    }

    @Override
    public void onProgress(DownloadState state, long current, long max, float progress) {
        // Progress that arrives when no dialog exists is dropped.
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.updateProgress(progress);
        }
    }

    @Override
    public void onSuccess(DownloadEntity entity, String filePath) {

    }

    @Override
    public void onError(Throwable e) {
        // Closes the dialog, then shows the throwable's message after the download-failure prefix.
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.dismiss();
        }
        ToastUtils.showShort("下载失败：" + e.getMessage());
    }

    @Override
    public void onUnzipStart() {
    }


    @Override
    public void onUnzipSuccess() {
        // Only closes the dialog; no screen is opened from here.
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.dismiss();
        }
    }

    @Override
    public void onUnzipFailed(Throwable e) {
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.dismiss();
        }
        ToastUtils.showShort("解压失败：" + e.getMessage());
    }

    @Override
    public void onUnzipping() {
    }
}
