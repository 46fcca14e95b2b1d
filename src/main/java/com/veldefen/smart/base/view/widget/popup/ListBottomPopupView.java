package com.veldefen.smart.base.view.widget.popup;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.utils.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Bottom popup listing each item's "text". Tapping a row reports the item and its position, then
 * closes the popup.
 */
public class ListBottomPopupView extends BottomPopupView {

    public interface OnItemSelectedListener {
        void onItemSelected(HashMap<String, Object> value, int position);
    }

    private final List<HashMap<String, Object>> dataList;
    private OnItemSelectedListener onItemSelectedListener;

    public ListBottomPopupView(Context context, List<HashMap<String, Object>> dataList) {
        super(context);
        this.dataList = dataList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_list_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> adapter =
                new BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder>(R.layout.item_popup_list, dataList) {
                    @Override
                    protected void convert(BaseViewHolder holder, HashMap<String, Object> item) {
                        holder.setText(R.id.tv_item_text, MapUtils.getString("text", item));
                    }
                };
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(dataList.get(position), position);
            }
            dismiss();
        });
        recyclerView.setAdapter(adapter);
    }
}
