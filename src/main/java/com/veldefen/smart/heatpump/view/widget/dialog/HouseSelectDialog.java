/*
 * Drops down a full-width list of households from the top of the screen, with entries to manage
 * and create households below it. The caller loads rows with setData, marks the current household
 * with setChecked, and shows it under an anchor view with show(View). All three taps go to one
 * OnItemClickListener. A row tap passes the row's map and position without dismissing, while the
 * manage and create entries dismiss first and then call back.
 */
package com.veldefen.smart.heatpump.view.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialog;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.adapter.HouseSelectAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 选择家庭弹出框
 */
public class HouseSelectDialog extends RxDialog {

    private RecyclerView recyclerView;
    private View contentView;

    /**
     * Created with no data; setData replaces its list with the given one.
     */
    private HouseSelectAdapter houseSelectAdapter = new HouseSelectAdapter(R.layout.item_house_select, null);

    private OnItemClickListener onItemClickListener;

    public HouseSelectDialog(Context context) {
        super(context);
        initView(context);
    }

    public void setData (List<HashMap<String,Object>> list) {
        houseSelectAdapter.setNewInstance(list);
    }

    public void setChecked (long id) {
        houseSelectAdapter.setChecked(id);
    }

    /**
     * Pushes the panel below the anchor by the anchor's height plus 50 px, so a 144 px tall anchor
     * gives a 194 px top margin. The height is 0 if the anchor has not been laid out yet. The cast
     * relies on the margin params given to setContentView in initView.
     */
    public void show (View anchorView) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = anchorView.getHeight() + 50;
        contentView.setLayoutParams(layoutParams);
        show();
    }

    private void initView(Context context){
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_home_select, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(houseSelectAdapter);
        // A row tap leaves the dialog open, so the listener decides whether to dismiss.
        houseSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(houseSelectAdapter.getItem(position), position);
            }
        });
        contentView.findViewById(R.id.tv_family_manage).setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null){
                onItemClickListener.onManagerViewClick();
            }
        });
        contentView.findViewById(R.id.tv_create_family).setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null){
                onItemClickListener.onCreateViewClick();
            }
        });
        // The window fills the screen width and sits at the top, and the 15 dp side margins then
        // inset the content inside it.
        Window window = getWindow();
        WindowManager.LayoutParams windowLayout = getWindow().getAttributes();
        windowLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowLayout.gravity = Gravity.TOP;
        window.setAttributes(windowLayout);
        ViewGroup.MarginLayoutParams marginLayoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.leftMargin = ConvertUtils.dp2px(15);
        marginLayoutParams.rightMargin = ConvertUtils.dp2px(15);
        setContentView(contentView,marginLayoutParams);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HashMap<String, Object> data, int position);
        void onCreateViewClick();
        void onManagerViewClick();
    }
}
