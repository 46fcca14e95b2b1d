/*
 * Builds eight CityInfoBean rows from CITIES in initView and shows them by name. A tap sends the
 * adapter's item at that position back to the caller and closes the page.
 */
package com.veldefen.smart.heatpump.view.activity.common;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityCitySelectBinding;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city from a small built-in list; a tap returns RESULT_OK with the Parcelable extra
 * "cityinfo" (a CityInfoBean with the city's id and name).
 */
public class CitySelectActivity extends BaseVMActivity<BaseViewModel, ActivityCitySelectBinding> {

    /**
     * Each entry is {id, name}. Index 0 becomes the bean's id and index 1 its name, and the array
     * order is the display order.
     */
    private static final String[][] CITIES = {
            {"110100", "北京"}, {"310100", "上海"}, {"440100", "广州"}, {"440300", "深圳"},
            {"330100", "杭州"}, {"320100", "南京"}, {"510100", "成都"}, {"420100", "武汉"}};

    /**
     * Each row shows only the city's name.
     */
    private final BaseQuickAdapter<CityInfoBean, BaseViewHolder> adapter = new BaseQuickAdapter<CityInfoBean, BaseViewHolder>(R.layout.item_city) {
        @Override
        protected void convert(BaseViewHolder holder, CityInfoBean city) {
            holder.setText(R.id.tv_city_name, city.getName());
        }
    };

    @Override
    protected void initView() {
        super.initView();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        List<CityInfoBean> cities = new ArrayList<>();
        for (String[] c : CITIES) {
            CityInfoBean city = new CityInfoBean();
            city.setId(c[0]);
            city.setName(c[1]);
            cities.add(city);
        }
        // setNewInstance replaces the adapter's data with the built list.
        adapter.setNewInstance(cities);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The result is set before finish so the caller receives it. Leaving with back sets no
            // result, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("cityinfo", adapter.getItem(position)));
            finish();
        });
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("选择城市");
    }
}
