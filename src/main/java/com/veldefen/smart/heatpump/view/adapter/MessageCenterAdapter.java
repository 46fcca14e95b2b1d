/*
 * Shows message center entries in two layouts chosen from each message's "extAttr" JSON string.
 * Entries whose type is "share" get an invitation layout with join and reject buttons; all others
 * get a plain layout. Both providers colour the row from the "status" in extAttr, and the share
 * layout also sets its buttons from it. updateMessageState rewrites that status inside the stored
 * JSON string and rebinds the one row, so the displayed state follows the new value.
 */
package com.veldefen.smart.heatpump.view.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;

public class MessageCenterAdapter extends BaseProviderMultiAdapter<HashMap<String, Object>> {

    /**
     * View type codes. Each provider returns one from getItemViewType so the adapter can route
     * rows to it.
     */
    public static final int ITEM_TYPE_NORMAL_MESSAGE = 1;
    public static final int ITEM_TYPE_SHARE_MESSAGE = 2;

    public MessageCenterAdapter() {
        addItemProvider(new NormalMessageItemProvider());
        addItemProvider(new ShareMessageItemProvider());

        // Join and reject taps go to the adapter's child click listener.
        addChildClickViewIds(R.id.btn_join);
        addChildClickViewIds(R.id.btn_reject);
    }

    @Override
    protected int getItemType(@NotNull List<? extends HashMap<String, Object>> data, int position) {
        String type = "";
        try {
            // extAttr is stored as a JSON string, not a nested map, so it is parsed on every call.
            JSONObject extAttr = JSONObject.parseObject(MapUtils.getString("extAttr", data.get(position)));
            type = extAttr.getString("type");
        } catch (Exception e) {

        }

        // A missing or unparsable extAttr, or any type other than share, falls back to the normal
        // layout.
        if ("share".equals(type)) {
            return ITEM_TYPE_SHARE_MESSAGE;
        } else {
            return ITEM_TYPE_NORMAL_MESSAGE;
        }

    }

    /**
     * Sets a new status on the message whose extAttr id equals participantId. For example,
     * participantId 42 with state 1 turns {"id":42,"status":0} into {"id":42,"status":1} and
     * redraws that row as joined. Only the first match is changed, and participantId 0 matches
     * nothing.
     */
    public void updateMessageState(long participantId, int state) {
        for (int i = 0; i < getData().size(); i++) {
            HashMap<String, Object> map = getData().get(i);
            try {
                JSONObject extAttr = JSONObject.parseObject(MapUtils.getString("extAttr", map));
                if (extAttr == null) {
                    extAttr = new JSONObject();
                }

                if (0 != participantId && participantId == extAttr.getLongValue("id")) {
                    extAttr.put("status", state);
                    // Written back as a string, because getItemType and both providers parse
                    // extAttr from a string.
                    map.put("extAttr", extAttr.toString());
                    notifyItemChanged(i);
                    return;
                }
            } catch (Exception e) {

            }
        }
    }

    public class NormalMessageItemProvider extends BaseItemProvider<HashMap<String, Object>> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_NORMAL_MESSAGE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_normal_message;
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, HashMap<String, Object> map) {
            holder.setText(R.id.tv_title, MapUtils.getString("title", map));
            holder.setText(R.id.tv_content, MapUtils.getString("content", map));
            holder.setText(R.id.tv_time, MapUtils.getString("pushTime", map));


            try {
                JSONObject extAttr = JSONObject.parseObject(MapUtils.getString("extAttr", map));

                int status = extAttr.getIntValue("status");

                // Status 0 gives the online background and any other value gives the offline one.
                // If reading the status throws, the background stays as it was.
                holder.setBackgroundResource(R.id.cl_content_container, status == 0 ? R.drawable.bg_device_online : R.drawable.bg_device_offline);
            } catch (Exception ignored) {

            }
        }
    }

    public class ShareMessageItemProvider extends BaseItemProvider<HashMap<String, Object>> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_SHARE_MESSAGE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_share_message;
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, HashMap<String, Object> map) {
            holder.setText(R.id.tv_title, MapUtils.getString("title", map));
            holder.setText(R.id.tv_content, MapUtils.getString("content", map));
            holder.setText(R.id.tv_time, MapUtils.getString("pushTime", map));


            try {
                JSONObject extAttr = JSONObject.parseObject(MapUtils.getString("extAttr", map));

//                0 待处理
//                1 已加入
//                2 已拒绝
                int status = extAttr.getIntValue("status");

                // Views are recycled and statuses 1 and 2 disable the buttons and change their
                // text, so status 0 re-enables both and restores their text.
                if (status == 0) {
                    holder.getView(R.id.btn_join).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_reject).setVisibility(View.VISIBLE);

                    holder.getView(R.id.btn_join).setEnabled(true);
                    holder.getView(R.id.btn_reject).setEnabled(true);
                    holder.setText(R.id.btn_join, "加入");
                    holder.setText(R.id.btn_reject, "拒绝");

                    holder.setBackgroundResource(R.id.cl_content_container, R.drawable.bg_device_online);

                } else if (1 == status) {
                    // Status 1 keeps only the join button, disabled and relabelled as joined.
                    holder.getView(R.id.btn_join).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_reject).setVisibility(View.GONE);

                    holder.getView(R.id.btn_join).setEnabled(false);

                    holder.setText(R.id.btn_join, "已加入");

                    holder.setBackgroundResource(R.id.cl_content_container, R.drawable.bg_device_offline);

                } else if (2 == status) {
                    // Status 2 keeps only the reject button, disabled and relabelled as rejected.
                    holder.getView(R.id.btn_join).setVisibility(View.GONE);
                    holder.getView(R.id.btn_reject).setVisibility(View.VISIBLE);

                    holder.getView(R.id.btn_reject).setEnabled(false);

                    holder.setText(R.id.btn_reject, "已拒绝");

                    // A status other than 0, 1 or 2 changes nothing, so the row keeps whatever the
                    // recycled view showed.
                    holder.setBackgroundResource(R.id.cl_content_container, R.drawable.bg_device_offline);

                }
            } catch (Exception ignored) {

            }
        }
    }
}
