/*
 * Binds each map item's "label" and "label_value" to two text views in the given row layout. The
 * data list may be null for an empty start.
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
 * Label rows: "label" on the left and "label_value" on the right.
 */
public class SimpleLabelAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public SimpleLabelAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        // The keys must be exactly "label" and "label_value", or the row's text comes from a
        // missing entry.
        holder.setText(R.id.tv_label, MapUtils.getString("label", item));
        holder.setText(R.id.tv_label_value, MapUtils.getString("label_value", item));
    }
}
