/*
 * Lists the rooms of one house as cards that can be dragged into a new order. The library inflates
 * the layout for each map and calls convert, which writes the room name and its device count,
 * while DraggableModule lets items be moved within the list. sortMode is only stored and returned
 * by its accessors.
 */
package com.veldefen.smart.heatpump.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Room cards ("name", "deviceCount") of one house, draggable.
 */
public class SortRoomAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> implements DraggableModule {

    private boolean sortMode = false;

    public SortRoomAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    public boolean getSortMode() {
        return sortMode;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        holder.setText(R.id.tv_room_name, MapUtils.getString("name", item));
        // The count follows a fixed label prefix, so a room map with "deviceCount" 3 shows as
        // "设备：3".
        holder.setText(R.id.tv_device_number, "设备：" + MapUtils.getInt("deviceCount", item));
    }
}
