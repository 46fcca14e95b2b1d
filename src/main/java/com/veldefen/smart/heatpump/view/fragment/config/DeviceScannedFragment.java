/*
 * Lists the devices found by a scan and lets the user either pick one to configure or scan again.
 * It keeps no results of its own. Instead it observes the activity-scoped DeviceScanViewModel, the
 * same LiveData that made the activity show it, and copies each emitted list into the adapter.
 */
package com.veldefen.smart.heatpump.view.fragment.config;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.FragmentDeviceScannedBinding;
import com.veldefen.smart.heatpump.model.event.ScanDeviceEvent;
import com.veldefen.smart.heatpump.view.activity.config.BleDeviceConfigProgressActivity;
import com.veldefen.smart.heatpump.view.adapter.ScannedDeviceAdapter;
import com.veldefen.smart.heatpump.view.fragment.base.BaseVMFragment;
import com.veldefen.smart.heatpump.vm.DeviceScanViewModel;
import com.veldefen.smart.heatpump.vm.DeviceScannedViewModel;

public class DeviceScannedFragment extends BaseVMFragment<DeviceScannedViewModel, FragmentDeviceScannedBinding> {
    private DeviceScanViewModel deviceScanViewModel;
    private ScannedDeviceAdapter scannedDeviceAdapter = new ScannedDeviceAdapter(R.layout.item_scanned_device, null);

    @Override
    protected void initData() {
        super.initData();
        // The activity as owner is what shares the view model with DeviceScanActivity. It has to
        // be set before initObserver uses it.
        deviceScanViewModel = new ViewModelProvider(getActivity()).get(DeviceScanViewModel.class);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerView.setAdapter(scannedDeviceAdapter);
        // The clicked device is sent along with every extra from the activity's own intent.
        // Whatever the caller gave the scan screen therefore reaches the configuration screen.
        scannedDeviceAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(getContext(),
                BleDeviceConfigProgressActivity.class).putExtras(getActivity().getIntent())
                .putExtra("ble_device", scannedDeviceAdapter.getItem(position))));
        // Rescanning goes through RxBus to the activity, which replaces this fragment with a
        // scanning one.
        viewBinding.btnAddDevice.setOnClickListener(v -> RxBus.get().post(new ScanDeviceEvent()));
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // LiveData hands its current value to a new observer, so the list shown first is the one
        // that triggered this fragment.
        deviceScanViewModel.getScanResultLiveData().observe(this, list -> scannedDeviceAdapter.setNewInstance(list));
    }
}
