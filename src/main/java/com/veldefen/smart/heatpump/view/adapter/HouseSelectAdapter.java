/*
 * Lists houses for selection, marking the owner role with an icon and showing a check mark on the
 * selected house. setChecked writes a "checked" flag into every data map and rebinds, and convert
 * reads that flag back to set the check mark.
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
 * 房屋列表Adapter
 */
public class HouseSelectAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public HouseSelectAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        holder.setText(R.id.tv_home_name, MapUtils.getString("houseName", item));

        holder.setImageResource(R.id.iv_home_role, MapUtils.getInt("isOwner", item) == 1 ? R.drawable.ic_house_owner : R.drawable.ic_house_member);

        holder.setVisible(R.id.iv_checked, MapUtils.getBoolean("checked", item));
    }

    public void setChecked(long houseId) {
        if (getData() != null) {
            for (HashMap<String, Object> map : getData()) {
                // Maps whose houseId equals the argument get true and all others are reset to
                // false, so a house checked earlier loses its mark. The int id is widened to long
                // for the comparison.
                if (MapUtils.getInt("houseId", map) == houseId) {
                    map.put("checked", true);
                } else {
                    map.put("checked", false);
                }
            }
            // Skipped when there is no data list.
            notifyDataSetChanged();
        }
    }

}
