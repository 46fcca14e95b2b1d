/*
 * Shows a small menu anchored at the top-right under a toolbar-like view, listing two fixed
 * operations with a title and an icon each. The constructor builds the list in initData before
 * initViews, because the adapter is created over that list. The caller sets an
 * OnOperateItemClickListener and then calls show(View) with the anchor. A row tap dismisses the
 * dialog first and then reports the row's map and position.
 */
package com.veldefen.smart.heatpump.view.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialog;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.adapter.MoreOperationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加号更多操作弹出框
 */
public class MoreOperationDialog extends RxDialog {

    private RecyclerView mRecyclerView;
    private View mContentView;
    private MoreOperationAdapter mAdapter;

    /**
     * Each entry maps "title" to the display text and "icon" to a drawable resource id; the
     * adapter reads rows from these maps.
     */
    List<HashMap<String, Object>>mOperateList;

    public MoreOperationDialog(Context context) {
        super(context);
        initData(context);
        initViews();
    }

    private void initData(Context context) {
        mOperateList = new ArrayList<>();
        HashMap<String, Object> item1 = new HashMap<>();
        item1.put("title", "添加设备");
        item1.put("icon", R.drawable.ic_add_device);
        mOperateList.add(item1);

        HashMap<String, Object> item2 = new HashMap<>();
        item2.put("title", "扫一扫");
        item2.put("icon", R.drawable.ic_scan);
        mOperateList.add(item2);
    }

    private void initViews() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_more_operation, null);
        mRecyclerView = mContentView.findViewById(R.id.rv_more_operation);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MoreOperationAdapter(R.layout.item_more_operation, mOperateList);
        mRecyclerView.setAdapter(mAdapter);
        Window window = getWindow();
        WindowManager.LayoutParams windowLayout = getWindow().getAttributes();
        // The window wraps the menu's size and sits at the top, and the content's right gravity
        // with a 5 dp margin pins the menu near the right edge.
        windowLayout.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
        windowLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowLayout.gravity = Gravity.TOP;
        window.setAttributes(windowLayout);

        FrameLayout.LayoutParams marginLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.gravity = Gravity.RIGHT;
        marginLayoutParams.rightMargin = ConvertUtils.dp2px(5);
        setContentView(mContentView, marginLayoutParams);
    }

    /**
     * A null listener leaves any listener set earlier in place, because the adapter is only
     * updated when one is given.
     */
    public void setOnOperateItemClickedListener(OnOperateItemClickListener operateItemCheckListener) {
        if(operateItemCheckListener != null) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                dismiss();
                operateItemCheckListener.onItemClicked(mAdapter.getItem(position), position);
            });
        }
    }

    /**
     * Places the menu below the anchor by its height plus 30 px, so a 144 px tall anchor gives a
     * 174 px top margin. The cast holds because initView passed FrameLayout params to
     * setContentView.
     */
    public void show(View anchorView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        layoutParams.topMargin = anchorView.getHeight() + 30;
        mContentView.setLayoutParams(layoutParams);
        show();
    }

    @Override
    protected boolean isShowDefaultAnimation() {
        return false;
    }

    /**
     * The map passed is the list entry itself, with the "title" and "icon" keys set in initData.
     */
    public interface OnOperateItemClickListener {
        void onItemClicked(HashMap<String, Object> data, int position);
    }
}
