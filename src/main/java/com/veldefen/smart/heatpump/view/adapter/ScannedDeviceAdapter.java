/*
 * Binds each scanned BleDevice to two text views, its name and its MAC, in the given row layout.
 * The data list may be null for an empty start.
 */
package com.veldefen.smart.heatpump.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.veldefen.smart.heatpump.R;

import java.util.List;

/**
 * BLE devices found by a scan: name and MAC.
 */
public class ScannedDeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public ScannedDeviceAdapter(int layoutResId, @Nullable List<BleDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BleDevice item) {
        holder.setText(R.id.tv_name, item.getName());
        // The MAC is shown beside the name and tells apart devices that share a name.
        holder.setText(R.id.tv_mac, item.getMac());
    }
}
