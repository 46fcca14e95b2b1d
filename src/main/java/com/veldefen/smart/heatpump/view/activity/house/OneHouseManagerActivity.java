/*
 * Manages one house chosen by the houseId extra. A label list's first three rows rename the house,
 * open its member screen or pick its city, and a three-column grid of rooms has a sort-mode
 * toggle. Owners (cached isOwner of 1) also get a delete button in the title bar; for non-owners
 * it is hidden and renaming is blocked. Name and city edits both go through updateHouse, whose
 * success observer refreshes the title and labels. Deletion removes the house from the cache,
 * posts HouseDeletedEvent and closes the screen, and returning from the member screen closes it
 * too.
 */
package com.veldefen.smart.heatpump.view.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityOneHouseManagerBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.HouseDeletedEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.common.CitySelectActivity;
import com.veldefen.smart.heatpump.view.adapter.SimpleLabelAdapter;
import com.veldefen.smart.heatpump.view.adapter.SortRoomAdapter;
import com.veldefen.smart.heatpump.vm.house.OneHouseManagerViewModel;
import com.hwangjr.rxbus.RxBus;
import com.lljjcoder.style.citylist.bean.CityInfoBean;

import java.util.HashMap;

public class OneHouseManagerActivity extends BaseVMActivity<OneHouseManagerViewModel, ActivityOneHouseManagerBinding> implements OnItemDragListener {

    /**
     * Request code for HouseMemberManagerActivity. onActivityResult finishes this screen on it
     * whatever the result code, so both a quit and a plain back press from the member screen close
     * it.
     */
    private static final int QUIT_HOUSE_REQUEST_CODE = 100;

    /**
     * Set to -1 when the extra is missing; used for every cache lookup and request.
     */
    private long houseId;

    /**
     * Label rows are matched by position in the click listener, so the list the view model emits
     * must keep rename at 0, members at 1 and city at 2.
     */
    private SimpleLabelAdapter simpleLabelAdapter = new SimpleLabelAdapter(R.layout.item_simple_label, null);

    private SortRoomAdapter sortRoomAdapter = new SortRoomAdapter(R.layout.item_sort_room, null);

    @Override
    protected void setActionBar() {
        super.setActionBar();
        rightTitleView.setText("删除");
    }

    @Override
    protected void initData() {
        super.initData();
        houseId = getIntent().getLongExtra("houseId", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once; the title button visibility and the rename guard below both use this captured
        // value.
        int isOwner = MapUtils.getInt("isOwner", UserCacheBean.HouseListBean.getInstance().getHouseById(houseId));
        if (1 != isOwner) {
            rightTitleView.setVisibility(View.INVISIBLE);
        }
        centerTitleView.setText(UserCacheBean.HouseListBean.getInstance().getHouseNameById(houseId));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(simpleLabelAdapter);
        simpleLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The house map is read from the cache on each click, so the dialog prefills whatever
            // name the cache holds at that moment.
            HashMap oneHouse = UserCacheBean.HouseListBean.getInstance().getHouseById(houseId);
            if (position == 0) {
                if (1 != isOwner) {
                    return;
                }
                new RxDialogEditSureCancel(this)
                        .setMaxLines(6)
                        .filterSpecCharacter()
                        .setTitle("修改家庭名称")
                        .setInput(MapUtils.getString("houseName", oneHouse))
                        .setSureListener((view1, s, dialog) -> {
                            String old = MapUtils.getString("houseName", oneHouse);
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showShort("请输入家庭名称");
                                return;
                            }
                            // Submitting the unchanged name is rejected without a request.
                            if (old.equals(s)) {
                                ToastUtils.showShort("家庭名称相同");
                                return;
                            }
                            showLoadingDialog();
                            // Only the name key is sent here. The city update in onActivityResult
                            // sends cityCode and cityName through the same updateHouse call.
                            HashMap map = new HashMap();
                            map.put("name", s);
                            viewModel.updateHouse(houseId, map);
                        })
                        .show();
            } else if (1 == position) {
                Intent intent = new Intent(this, HouseMemberManagerActivity.class);
                intent.putExtra("houseId", houseId);
                startActivityForResult(intent, QUIT_HOUSE_REQUEST_CODE);
            } else if (2 == position) {
                // Request code 50 marks the city picker result in onActivityResult.
                startActivityForResult(new Intent(this, CitySelectActivity.class), 50);
            }
        });
        // Dragging is enabled on the draggable module once, at setup; the sort toggle changes only
        // the adapter's sort mode, label and icon.
        sortRoomAdapter.getDraggableModule().setDragEnabled(true);
        sortRoomAdapter.getDraggableModule().setOnItemDragListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        viewBinding.roomSortRecyclerView.setLayoutManager(manager);
        viewBinding.roomSortRecyclerView.setAdapter(sortRoomAdapter);
        viewBinding.tvSort.setOnClickListener(view -> startSortRoom());
        viewBinding.ivSort.setOnClickListener(view -> startSortRoom());
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Labels and rooms are requested separately, and each fills its adapter through its own
        // observer.
        viewModel.getSimpleLabels(houseId);
        viewModel.getRoomList(houseId);
    }

    @Override
    protected void onRightTitleClick(TextView rightTitleView) {
        super.onRightTitleClick(rightTitleView);
        new RxDialogSureCancel(this)
                .setTitle("确认删除该家庭？")
                .setContent("该家庭下所有的设备也将被删除")
                .setSure("删除")
                .setSureListener((view, dialog) -> {
                    showLoadingDialog();
                    viewModel.deleteHouse(houseId);
                })
                .show();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getDeleteHouseLiveData().observe(this, s -> {
            dismissLoadingDialog();
            UserCacheBean.HouseListBean.getInstance().removeHouseById(houseId);
            // The cache is updated before HouseDeletedEvent is posted, and the screen closes right
            // after.
            RxBus.get().post(new HouseDeletedEvent(houseId));
            finish();
        });

        viewModel.getDeleteHouseFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });

        // The LiveData carries the house id. After either a rename or a city change, the title is
        // reread from the cache and the labels are refetched for that id.
        viewModel.getUpdateHouseLiveData().observe(this, id -> {
            dismissLoadingDialog();
            centerTitleView.setText(UserCacheBean.HouseListBean.getInstance().getHouseNameById(id));
            viewModel.getSimpleLabels(id);
        });

        viewModel.getUpdateHouseFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });

        viewModel.getSimpleLabelsLiveData().observe(this, list -> {
            simpleLabelAdapter.setNewInstance(list);
        });
        viewModel.getRoomListLiveData().observe(this, list -> {
            sortRoomAdapter.setNewInstance(list);
        });
    }

    private void startSortRoom() {
        // Each call flips sort mode. For example, when it is off, the mode turns on, the label
        // shows the finish text and the icon hides; a second call restores both.
        sortRoomAdapter.setSortMode(!sortRoomAdapter.getSortMode());
        viewBinding.tvSort.setText(sortRoomAdapter.getSortMode() ? "完成" : "排序");
        viewBinding.ivSort.setVisibility(sortRoomAdapter.getSortMode() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The three drag callbacks required by OnItemDragListener run no code.
     */
    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city pick is applied only with RESULT_OK, non-null data and a non-null cityinfo
        // parcelable; if any of these is missing, the method returns without a request.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                CityInfoBean cityInfo = data.getExtras().getParcelable("cityinfo");
                if (cityInfo == null) {
                    return;
                }
                showLoadingDialog();
                HashMap<String, Object> map = new HashMap<>();
                // The city id and name are sent as cityCode and cityName, and the update observer
                // then refreshes the labels.
                map.put("cityCode", cityInfo.getId());
                map.put("cityName", cityInfo.getName());
                viewModel.updateHouse(houseId, map);
            }
        } else if (requestCode == QUIT_HOUSE_REQUEST_CODE) {
            finish();
        }
    }
}
