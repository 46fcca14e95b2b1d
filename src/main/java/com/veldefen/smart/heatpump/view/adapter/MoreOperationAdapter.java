/*
 * Binds each map item's "title" and "icon" values to a text view and an image view in the given
 * row layout.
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
 * Rows of the "+" menu: each item has a "title" and an "icon" drawable id.
 */
public class MoreOperationAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public MoreOperationAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        holder.setText(R.id.tv_title, MapUtils.getString("title", item));
        // The "icon" value is used as a drawable resource id, so it must hold the int id of a
        // drawable in the app.
        holder.setImageResource(R.id.iv_icon, MapUtils.getInt("icon", item));
    }
}
