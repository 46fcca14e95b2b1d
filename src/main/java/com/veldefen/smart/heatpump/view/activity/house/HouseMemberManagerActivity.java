/*
 * Shows and manages the members of one house, with behaviour split by the cached house's isOwner
 * flag. An owner (flag 1) sees the member list, can invite an account and can remove members in
 * edit mode. Any other value turns the main button into a quit action, hides the edit toggle,
 * shows a notice and skips loading members. Each request shows a loading dialog that the matching
 * success or failure observer dismisses. Quitting removes the house from the cache and posts
 * HouseDeletedEvent. It then either starts the main activity or returns RESULT_OK to the caller,
 * and finishes in both cases.
 */
package com.veldefen.smart.heatpump.view.activity.house;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityHouseMemberManagerBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.HouseDeletedEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.adapter.HouseMemberAdapter;
import com.veldefen.smart.heatpump.vm.house.HouseMemberManagerViewModel;
import com.hwangjr.rxbus.RxBus;

import java.util.Map;

public class HouseMemberManagerActivity extends BaseVMActivity<HouseMemberManagerViewModel, ActivityHouseMemberManagerBinding> {

    /**
     * Set from the intent in initData, with -1 when the extra is missing; every cache lookup and
     * request on this screen uses it.
     */
    long houseId;

    HouseMemberAdapter houseMemberAdapter = new HouseMemberAdapter(R.layout.item_house_member, null);

    @Override
    protected void initData() {
        super.initData();
        houseId = getIntent().getLongExtra("houseId", -1);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("家庭成员");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.tvHouseName.setText(UserCacheBean.HouseListBean.getInstance().getHouseNameById(houseId));
        // Read once from the cache. The button listener below captures this value, so a later
        // change to the cached flag does not alter which dialog it opens.
        int isOwner = MapUtils.getInt("isOwner", UserCacheBean.HouseListBean.getInstance().getHouseById(houseId));
        if (1 != isOwner) {
            viewBinding.btnInviteMember.setText("退出家庭");
            viewBinding.tvHomeType.setText("我加入的");
            viewBinding.tvSort.setVisibility(View.INVISIBLE);
            viewBinding.tvNoAuth.setVisibility(View.VISIBLE);
        }
        viewBinding.btnInviteMember.setOnClickListener(view -> {
            if (1 == isOwner) {
                new RxDialogEditSureCancel(this)
                        .setMaxLines(11)
                        .setTitle("请输入邀请账号")
                        .setSureListener((view1, s, dialog) -> {
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showShort("请输入邀请用户账号");
                                return;
                            }
                            showLoadingDialog();
                            // The invite sends the house name looked up from the cache along with
                            // the typed account.
                            viewModel.shareHouseName(houseId, UserCacheBean.HouseListBean.getInstance().getHouseNameById(houseId), s);
                        })
                        .show();
            } else {
                new RxDialogSureCancel(this)
                        .setTitle("提示")
                        .setContent("是否退出该家庭")
                        .setSureListener((view1, dialog) -> {
                            showLoadingDialog();
                            viewModel.quitHouseMember(houseId);
                        })
                        .show();
            }
        });
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(houseMemberAdapter);
        houseMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the delete child view reacts; clicks on other child views do nothing.
            int id = view.getId();
            if (id == R.id.fl_delete) {
                new RxDialogSureCancel(this)
                        .setTitle("提示")
                        .setContent("确认是否将该成员从家庭中移除？")
                        .setSureListener((view1, dialog) -> {
                            showLoadingDialog();
                            // The row is fetched when the user confirms, using the position
                            // captured at click time. Its userId entry identifies the member to
                            // remove.
                            Map map = houseMemberAdapter.getItem(position);
                            viewModel.removeHouseMember(houseId, MapUtils.getString("userId", map));
                        })
                        .show();
            }
        });
        viewBinding.tvSort.setOnClickListener(view -> {
            // The label is chosen from the mode before it flips. Entering edit mode therefore
            // shows the finish text, and leaving it restores the edit text.
            viewBinding.tvSort.setText(houseMemberAdapter.isEditMode() ? "编辑" : "完成");
            houseMemberAdapter.setEditMode(!houseMemberAdapter.isEditMode());
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Non-owners never request the member list, so their adapter stays empty.
        int isOwner = MapUtils.getInt("isOwner", UserCacheBean.HouseListBean.getInstance().getHouseById(houseId));
        if (1 == isOwner) {
            viewModel.getHouseMembers(houseId);
        }
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getShareHouseLiveData().observe(this, s -> {
            dismissLoadingDialog();
            ToastUtils.showShort("邀请成功");
        });
        viewModel.getShareHouseFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
        viewModel.getHouseMembersLiveData().observe(this, list -> {
            houseMemberAdapter.setNewInstance(list);
        });
        viewModel.getRemoveHouseMemberLiveData().observe(this, s -> {
            dismissLoadingDialog();
            // After a removal, the member list is fetched again rather than edited locally.
            viewModel.getHouseMembers(houseId);
        });
        viewModel.getRemoveHouseMemberFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
        viewModel.getQuitHouseMemberLiveData().observe(this, s -> {
            dismissLoadingDialog();
            // The cache is updated before the current house id is read and before
            // HouseDeletedEvent is posted.
            UserCacheBean.HouseListBean.getInstance().removeHouseById(houseId);
            long currentId = UserCacheBean.HouseListBean.getInstance().getCurrentHouseId();
            RxBus.get().post(new HouseDeletedEvent(houseId));
            // Quitting the currently selected house starts the main activity. Otherwise RESULT_OK
            // goes back to the caller, and OneHouseManagerActivity finishes itself for that
            // request code.
            if (currentId == houseId) {
                startActivity(VeldefenMainActivity.class);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
        viewModel.getQuitHouseMemberFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
    }
}
