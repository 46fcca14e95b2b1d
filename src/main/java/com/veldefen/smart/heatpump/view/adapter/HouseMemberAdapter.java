/*
 * Binds house members to rows that show nickname, account and join time. In edit mode each row
 * also shows a delete control and runs a shake animation. setEditMode rebinds all rows, so each
 * row starts or clears the animation.
 */
package com.veldefen.smart.heatpump.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.widget.anim.CardShakeAnimation;

import java.util.HashMap;
import java.util.List;

/**
 * 房屋成员列表Adapter
 */
public class HouseMemberAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    private boolean editMode = false;

    /**
     * A single animation instance is shared by every row that starts it.
     */
    private CardShakeAnimation mAnimation = new CardShakeAnimation();

    public HouseMemberAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
        // The delete frame is a child click target; the hosting screen decides what a tap does.
        addChildClickViewIds(R.id.fl_delete);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HashMap<String, Object> item) {
        holder.setVisible(R.id.fl_delete, editMode);
        holder.setText(R.id.tv_nick_name, "用户：" + MapUtils.getString("nickname", item));
        holder.setText(R.id.tv_user_phone, MapUtils.getString("account", item));
        holder.setText(R.id.tv_join_time, "加入时间：" + MapUtils.getString("joinTime", item));

        if (editMode) {
            holder.itemView.startAnimation(mAnimation);
        } else {
            // Cleared when not editing, because recycled row views may still carry the animation
            // from an earlier bind.
            holder.itemView.clearAnimation();
        }
    }
}
