/*
 * Lists the devices of one room as cards that can be dragged into a new order. BaseQuickAdapter
 * inflates the given layout for each map in the list and calls convert to fill it, while
 * DraggableModule lets the library's drag support move maps within that same list. The sortMode
 * flag is only stored and read back through its accessors.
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
 * Device cards ("deviceName") of one room, draggable.
 */
public class SortDeviceAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> implements DraggableModule {

    private boolean sortMode = false;

    public SortDeviceAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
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
        // Only the map's "deviceName" value is shown on the card.
        holder.setText(R.id.tv_device_name, MapUtils.getString("deviceName", item));
    }
}
