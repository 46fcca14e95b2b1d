/*
 * Binds a device model map to a selection row. Its icon is loaded from "deviceIcon" with Glide,
 * and its name and brand fill the two text views.
 */
package com.veldefen.smart.heatpump.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 选择设备型号Adapter
 */
public class SelectDeviceModelAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public SelectDeviceModelAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        ImageView iconImageview = holder.getView(R.id.iv_device_model);

        // Glide.with(getContext()) ties the load to the lifecycle of the adapter's context.
        Glide.with(getContext()).load(MapUtils.getString("deviceIcon", item)).into(iconImageview);

        holder.setText(R.id.tv_device_model, MapUtils.getString("name", item));

        // The description line shows the model's "brand" value.
        holder.setText(R.id.tv_device_model_desc, MapUtils.getString("brand", item));
    }
}
