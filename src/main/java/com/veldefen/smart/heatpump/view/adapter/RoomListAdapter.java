/*
 * Binds a room map to a row showing its name and device count. For example, deviceCount 2 shows
 * "设备：2".
 */
package com.veldefen.smart.heatpump.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 房间列表Adapter
 */
public class RoomListAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public RoomListAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {

        // The room title comes from the "name" key, the same key RoomPagerAdapter uses for page
        // titles.
        holder.setText(R.id.tv_room_name, MapUtils.getString("name", item));

        holder.setText(R.id.tv_device_number, "设备：" + MapUtils.getInt("deviceCount", item));
    }
}
