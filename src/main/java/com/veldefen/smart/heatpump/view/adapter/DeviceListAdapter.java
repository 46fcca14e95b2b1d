/*
 * Binds each device map to a list row: icon, online label and background, name, status text and
 * colour, and a power icon taken from the device's services. Device details sit under the nested
 * "detail" map. Most reads of it are wrapped so that a malformed entry falls back to a default
 * instead of stopping the bind. setEditMode swaps the power icon for a delete icon on every row.
 * The power switch frame and the delete icon are registered as child click targets for the hosting
 * screen.
 */
package com.veldefen.smart.heatpump.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 设备列表Adapter
 */
public class DeviceListAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    /**
     * Shared by every icon load, so each load shows the placeholder until the image arrives.
     */
    RequestOptions mOptions = new RequestOptions();

    private boolean editMode = false;

    public DeviceListAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.fl_power_switch);
        addChildClickViewIds(R.id.iv_delete);

        mOptions.placeholder(R.drawable.image_placeholder);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the row whose deviceId equals the argument. Returns -1 for an empty id, no
     * data or no match.
     */
    public int getPositionByDeviceId(String deviceId) {

        if (getData() == null || TextUtils.isEmpty(deviceId)) {
            return -1;
        }

        for (int i = 0; i < getData().size(); i++) {
            if (deviceId.equals(MapUtils.getString("deviceId", getData().get(i)))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        String iconUrl = "";
        try {
            // Stays empty if reading the detail map throws.
            iconUrl = MapUtils.getString("deviceIcon", MapUtils.getMap("detail", item));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView ivDevice = holder.getView(R.id.iv_device);

        Glide.with(getContext()).applyDefaultRequestOptions(mOptions).load(iconUrl).into(ivDevice);

        // An online value of 1 means online; any other value shows the offline label and
        // background.
        holder.setText(R.id.tv_online_status, MapUtils.getInt("online", MapUtils.getMap("detail", item)) == 1 ? "在线" : "离线");
        holder.setBackgroundResource(R.id.layout_device, MapUtils.getInt("online", MapUtils.getMap("detail", item)) == 1 ? R.drawable.bg_device_online : R.drawable.bg_device_offline);
        holder.setText(R.id.tv_device_name, MapUtils.getString("deviceName", item));

        // Defaults to off when detail has no readable services array or no onoff entry.
        String onOff = "0";

        try {
            JSONArray services = (JSONArray) MapUtils.getMap("detail", item).get("services");
            // If several services have the code onoff, the last one's value wins.
            for (int i = 0; i < services.size(); i++) {
                JSONObject service = services.getJSONObject(i);
                String code = service.getString("code");
                if ("onoff".equals(code)) {
                    onOff = service.getString("value");
                }
            }
        } catch (Exception e) {

        }

        try {
            int deviceStatus = MapUtils.getInt("deviceStatus", MapUtils.getMap("detail", item));
            // -1 is shown as normal, the same as 0.
            if (-1 == deviceStatus) {
                deviceStatus = 0;
            }
            holder.setText(R.id.tv_device_status, getDeviceStatusDesc(deviceStatus));
            holder.setTextColor(R.id.tv_device_status, getDeviceStatusColor(deviceStatus));
        } catch (Exception e) {

        }

        holder.setImageResource(R.id.iv_power_switch, "1".equals(onOff) ? R.drawable.ic_power_on : R.drawable.ic_power_off);

        // INVISIBLE rather than GONE keeps each icon's space, so the row layout does not shift
        // when edit mode toggles.
        holder.getView(R.id.iv_power_switch).setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        holder.getView(R.id.iv_delete).setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * 1, 2 and 3 map to the fault, exception and warning colours. Every other value, including 0,
     * gets the normal colour.
     */
    private int getDeviceStatusColor(int deviceStatus) {
        if (1 == deviceStatus) {//故障
            return getContext().getResources().getColor(R.color.device_status_color_fault);
        } else if (2 == deviceStatus) {//异常
            return getContext().getResources().getColor(R.color.device_status_color_exception);
        } else if (3 == deviceStatus) {//预警
            return getContext().getResources().getColor(R.color.device_status_color_error);
        } else {//正常
            return getContext().getResources().getColor(R.color.device_status_color_normal);
        }
    }

    private String getDeviceStatusDesc(int deviceStatus) {
        if (1 == deviceStatus) {//故障
            return "故障";
        } else if (2 == deviceStatus) {
            return "异常";
        } else if (3 == deviceStatus) {
            return "预警";
        } else {
            return "正常";
        }
    }

}
