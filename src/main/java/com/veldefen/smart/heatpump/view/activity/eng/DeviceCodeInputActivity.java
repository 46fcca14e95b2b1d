/*
 * Handles engineering-mode device entry. On load, the project and product lists are fetched and
 * each is shown in its own spinner. The user types or scans a MAC code and a barcode. Confirm then
 * posts both codes with the selected product and project ids. A scan writes its content into the
 * field chosen by the type tag passed to startScanQRCode. A successful post clears both text
 * fields and shows a notice; a failed post only closes the loading dialog.
 */
package com.veldefen.smart.heatpump.view.activity.eng;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSure;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityDeviceCodeInputBinding;
import com.veldefen.smart.heatpump.model.bean.ProductBean;
import com.veldefen.smart.heatpump.model.bean.ProjectBean;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.eng.DeviceCodeInputViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceCodeInputActivity extends BaseVMActivity<DeviceCodeInputViewModel, ActivityDeviceCodeInputBinding> {

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("设备录入");
    }

    @Override
    protected void initView() {
        super.initView();
        // The tag makes the scan callback fill the MAC field; the barcode icon below passes
        // "barcode" for the other field.
        viewBinding.ivScanMac.setOnClickListener(v -> {
            startScanQRCode("mac");
        });
        viewBinding.ivScanBarcode.setOnClickListener(v -> {
            startScanQRCode("barcode");
        });
        viewBinding.btnConfirm.setOnClickListener(v -> {
            // Only the MAC code is required; the barcode may be posted empty.
            if (TextUtils.isEmpty(viewBinding.etMacInput.getText().toString())) {
                ToastUtils.showShort("请输入设备MAC码");
                return;
            }
            String barcodeStr = viewBinding.etBarcodeInput.getText().toString();
            String macStr = viewBinding.etMacInput.getText().toString();
            // Stays "" when no product is selected or the item has no id. In that case
            // getSelectedItem gives null, the field access throws, and the catch only prints the
            // stack trace, so the post still goes out.
            String productIdStr = "";
            try {
                ProductBean productBean = (ProductBean) viewBinding.spinnerProduct.getSelectedItem();
                productIdStr = productBean.real.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The project id follows the same rule: it stays "" when nothing is selected or the
            // lookup fails.
            String projectIdStr = "";
            try {
                ProjectBean projectBean = (ProjectBean) viewBinding.spinnerProject.getSelectedItem();
                projectIdStr = projectBean.real.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loading is closed by the success or failure observer of the post.
            showLoadingDialog();
            viewModel.postDeviceCode(barcodeStr, macStr, productIdStr, projectIdStr);
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        viewModel.getEngProjectList();
        viewModel.getEngProductList();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Each array element is wrapped in a ProductBean whose real field keeps the raw JSON,
        // which is later read for the id on confirm. On a parse error the catch leaves the
        // spinner's earlier adapter in place.
        viewModel.engProductListSuccessLiveData.observe(this, s -> {
            try {
                List<ProductBean> list = new ArrayList<>();
                JSONArray dataJSONArray = JSONArray.parseArray(s); //返回数据解析
                for (int i = 0; i < dataJSONArray.size(); i++) {
                    JSONObject dataJSON = dataJSONArray.getJSONObject(i);
                    ProductBean bean = new ProductBean();
                    bean.real = dataJSON;
                    list.add(bean);
                }
                ArrayAdapter<ProductBean> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                viewBinding.spinnerProduct.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Same steps for projects. The two lists load independently, so either spinner can be
        // filled before the other.
        viewModel.engProjectListSuccessLiveData.observe(this, s -> {
            try {
                List<ProjectBean> list = new ArrayList<>();
                JSONArray dataJSONArray = JSONArray.parseArray(s); //返回数据解析
                for (int i = 0; i < dataJSONArray.size(); i++) {
                    JSONObject dataJSON = dataJSONArray.getJSONObject(i);
                    ProjectBean bean = new ProjectBean();
                    bean.real = dataJSON;
                    list.add(bean);
                }
                ArrayAdapter<ProjectBean> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                viewBinding.spinnerProject.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viewModel.postDevCodeSuccessLiveData.observe(this, s -> {
            dismissLoadingDialog();
            // Clears only the two code fields, keeping the spinner selections for the next device
            // of the same product and project.
            viewBinding.etMacInput.setText("");
            viewBinding.etBarcodeInput.setText("");
            new RxDialogSure(this)
                    .setTitle("提示")
                    .setContent("录入成功", this)
                    .setSure("确定")
                    .setSureListener((view, dialog) -> {
                        dialog.dismiss();
                    }).show();
        });
        viewModel.postDevCodeFailedLiveData.observe(this, e -> {
            dismissLoadingDialog();
        });
    }

    /**
     * type is "mac" or "barcode" and picks the field that receives the scanned content.
     */
    private void startScanQRCode(final String type) {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("（识别二维码）")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setNeedCrop(true)//从相册选择二维码之后再次截取二维码
                .setCornerColor(Color.parseColor("#80b85a"))//设置扫描框颜色
                .setLineColor(Color.parseColor("#80b85a"))//设置扫描线颜色
                .setLineSpeed(2 * 1000)//设置扫描线速度
                .setScanType(3)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
                .setCustombarcodeformat(57)//设置自定义的条形码类型，当上一个选项为TYPE_CUSTOM时，必须设置本选项
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setDingPath(R.raw.qrcode)//设置提示音(不设置则为默认的)
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.parseColor("#262020"))//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//是否自动调整焦距
                .setFingerZoom(true)//是否双指滑动调整焦距
                .setDoubleEngine(false)//是否启用双引擎
                .setScreenOrientation(1)// 设置屏幕方向：portrait(竖屏)、landscape（横屏）
                .setOpenAlbumText("选择要识别的图片")//设置打开相册按钮文字
                .setLooperScan(false)//设置循环扫描
                .setLooperWaitTime(5 * 1000)//设置循环扫描间隔
                .setScanLineStyle(3)//设置扫描线样式,(SCAN_LINE_STYLE_FILL_RECT,SCAN_LINE_STYLE_FILL_WIRE,SCAN_LINE_STYLE_TRANS_RECT)
                .setAutoLight(false)//是否自动开启闪光灯(优先级低于setShowLight)
                .setShowVibrator(true)
                .create();
        QrManager.getInstance().init(qrConfig).startScan(this,
                new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        LogUtils.d("scanResult result=" + result.getContent());
                        // The scanned text overwrites anything typed in the chosen field; any
                        // other type writes nothing.
                        if ("mac".equals(type)) {
                            viewBinding.etMacInput.setText(result.getContent());
                        } else if ("barcode".equals(type)) {
                            viewBinding.etBarcodeInput.setText(result.getContent());
                        }
                    }
                });
    }
}
