/*
 * Binds a house map to a row in the house management list, showing its name, whether the user
 * created or joined it, its room, device and member counts, and its city.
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
 * 房屋列表管理Adapter
 */
public class HouseManagerAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public HouseManagerAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> map) {
        holder.setText(R.id.tv_home_name, MapUtils.getString("houseName", map));
        // isOwner equal to 1 marks a house the user created; any other value reads as joined.
        holder.setText(R.id.tv_home_type, MapUtils.getInt("isOwner", map) == 1 ? "我创建的" : "我加入的");
        // Counts print as the value MapUtils.getInt returns. For example, roomCount 3 shows
        // "房间：3".
        holder.setText(R.id.tv_room_number, "房间：" + MapUtils.getInt("roomCount", map));
        holder.setText(R.id.tv_device_number, "设备：" + MapUtils.getInt("deviceCount", map));
        holder.setText(R.id.tv_member_number, "成员：" + MapUtils.getInt("memberCount", map));
        holder.setText(R.id.tv_location, "位置：" + MapUtils.getString("cityName", map));
    }

}
