/*
 * Asks the view model for device categories and shows their "name" values as groups, with each
 * group's "children" as the child rows. The raw list is kept in categories, so a child tap can
 * read that child's "id" and pass it to SelectDeviceModelActivity as category_id. The three
 * pairing shortcuts either open InputHomeWifiActivity with a connect_type or open the model list
 * with no category.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;

import com.veldefen.smart.heatpump.databinding.ActivitySelectDeviceCategoryBinding;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.config.SelectDeviceCategoryViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Add a device: categories on the left, their sub-categories on the right (a tap lists its
 * models); or a pairing type straight away: BLE, hotspot ("manual") or QR scan.
 */
public class SelectDeviceCategoryActivity extends BaseVMActivity<SelectDeviceCategoryViewModel, ActivitySelectDeviceCategoryBinding> {
    /**
     * Replaced whole on each LiveData emission. The click indexes stay valid because the displayed
     * groups are rebuilt from the same list at the same time.
     */
    private List<HashMap<String, Object>> categories = new ArrayList<>();

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("添加设备");
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.configTypeLayout.tvBleConfig.setOnClickListener(v -> inputHomeWifi(ConnectType.BLE));
        viewBinding.configTypeLayout.tvManualConfig.setOnClickListener(v -> inputHomeWifi(ConnectType.WIFI));
        // The QR-scan shortcut opens the model list with no category_id extra.
        viewBinding.configTypeLayout.tvScanConfig.setOnClickListener(v -> startActivity(SelectDeviceModelActivity.class));
        viewBinding.linkageRecyclerView.setOnChildClickListener((group, child) -> {
            // The group and child indexes come from lists built from this same categories list, so
            // they address the same entries.
            Map<String, Object> category = children(categories.get(group)).get(child);
            Intent intent = new Intent(this, SelectDeviceModelActivity.class);
            intent.putExtra("category_id", MapUtils.getInt("id", category));
            startActivity(intent);
        });
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getCategoryListLiveData().observe(this, list -> {
            // The list is stored before setGroups, so a tap after the redraw reads data that
            // matches the screen.
            categories = list;
            List<String> groupNames = new ArrayList<>();
            List<List<String>> childNames = new ArrayList<>();
            for (HashMap<String, Object> group : list) {
                groupNames.add(MapUtils.getString("name", group));
                List<String> names = new ArrayList<>();
                for (Map<String, Object> child : children(group)) names.add(MapUtils.getString("name", child));
                childNames.add(names);
            }
            viewBinding.linkageRecyclerView.setGroups(groupNames, childNames);
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getDeviceCategory();
    }

    /**
     * A missing or non-List "children" value gives an empty list, and the group then shows no
     * children. The cast is unchecked: the elements are assumed to be maps.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> group) {
        Object children = group.get("children");
        return children instanceof List ? (List<Map<String, Object>>) children : new ArrayList<>();
    }

    private void inputHomeWifi(ConnectType connectType) {
        Intent intent = new Intent(this, InputHomeWifiActivity.class);
        // Passes ConnectType's int value, which InputHomeWifiActivity compares against BLE's type.
        intent.putExtra("connect_type", connectType.getType());
        startActivity(intent);
    }
}
