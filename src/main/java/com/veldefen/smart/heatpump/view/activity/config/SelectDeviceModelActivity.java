/*
 * Lists the device models of one category and binds a scanned device to the user's home. The model
 * list is fetched for the category_id extra and shown in a recycler view. Tapping a GPRS or
 * Ethernet model starts a QR scan; any other connect type opens InputHomeWifiActivity for that
 * model. A scan result starts a chain of view-model calls, each answered through its own LiveData:
 * a detail lookup by the scanned content, then a device lookup by the returned code, then
 * updateDeviceRoom through bindDevice. The loading dialog shown on a successful scan is dismissed
 * on every failure path and on the final success.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivitySelectDeviceModelBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.adapter.SelectDeviceModelAdapter;
import com.veldefen.smart.heatpump.vm.config.SelectDeviceModelViewModel;

public class SelectDeviceModelActivity extends BaseVMActivity<SelectDeviceModelViewModel, ActivitySelectDeviceModelBinding> {

    /**
     * Rows are read through MapUtils by key (connectType, id, deviceIcon); the data is filled in
     * only when the model list LiveData delivers.
     */
    private SelectDeviceModelAdapter selectDeviceModelAdapter;
    /**
     * Category whose models are listed; it is 0 when the launching intent has no category_id
     * extra, because that is the getIntExtra default.
     */
    private int categoryId;

    public SelectDeviceModelActivity() {
        // Built with no data so that initView can attach it to the recycler view before the list
        // has been fetched.
        selectDeviceModelAdapter = new SelectDeviceModelAdapter(R.layout.item_select_device_model, null);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("选择设备品类");
    }

    @Override
    protected void initData() {
        super.initData();
        categoryId = getIntent().getIntExtra("category_id", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(selectDeviceModelAdapter);
        selectDeviceModelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The connect type picks the path: GPRS and Ethernet models are identified by scanning
            // the device's code, and every other type goes to the Wi-Fi input screen.
            int connectType = MapUtils.getInt("connectType", selectDeviceModelAdapter.getItem(position));
            if (ConnectType.GPRS.getType() == connectType
                    || ConnectType.ETHERNET.getType() == connectType) {
                startScanQRCode();
            } else {
                Intent intent = new Intent(this, InputHomeWifiActivity.class);
                // Passes the tapped row's id, icon URL and connect type so that the next screen
                // can configure that model.
                intent.putExtra("product_id", MapUtils.getString("id", selectDeviceModelAdapter.getItem(position)));
                intent.putExtra("product_image_url", MapUtils.getString("deviceIcon", selectDeviceModelAdapter.getItem(position)));
                intent.putExtra("connect_type", MapUtils.getInt("connectType", selectDeviceModelAdapter.getItem(position)));
                startActivity(intent);
            }
        });
        // The scan icon and the hint text start the same scan, and neither needs a model to be
        // selected first.
        viewBinding.ivScan.setOnClickListener(v -> startScanQRCode());
        viewBinding.tvScanTips.setOnClickListener(v -> startScanQRCode());
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        viewModel.getDeviceModelListLiveData().observe(this, list -> {
            // Replaces the whole adapter data set each time a list is delivered.
            selectDeviceModelAdapter.setNewInstance(list);
        });
        //扫码获取的设备详情数据
        viewModel.getDeviceDetailLiveData().observe(this, result -> {
            try {
                // The detail answer must parse to a JSON object with a code field, and that code
                // is then looked up as the device key. Any parse error or null object falls into
                // the catch, which ends loading and toasts the exception message.
                JSONObject dataJSON = JSONObject.parseObject(result);
                dataJSON.getJSONObject("product");
                String deviceCode = dataJSON.getString("code");
                viewModel.findDeviceByDeviceKey(deviceCode);
            } catch (Exception e) {
                dismissLoadingDialog();
                ToastUtils.showShort("二维码格式异常：" + e.getMessage());
            }
        });
        viewModel.getDeviceDetailFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
        //按设备码查找到的设备数据
        viewModel.getFindDeviceLiveData().observe(this, result -> {
            try {
                JSONObject dataJSON = JSONObject.parseObject(result);
                // An absent or empty bandUsers array means nobody has bound the device, so binding
                // goes ahead at once in the else branch.
                final JSONArray bandUsers = dataJSON.getJSONArray("bandUsers");
                if (bandUsers != null && bandUsers.size() > 0) {
                    //设备已有绑定用户
                    final long userId = UserCacheBean.UserInfoBean.getInstance().getUserId();
                    boolean isMeBind = false;
                    for (int i = 0; i < bandUsers.size(); i++) {
                        // getLong returns a boxed value, so an entry without userId unboxes null
                        // and throws; the catch below then reports a format error.
                        if (userId == bandUsers.getJSONObject(i).getLong("userId")) {
                            isMeBind = true;
                            break;
                        }
                    }
                    if (isMeBind) {
                        //设备已被我绑定，可以直接上传后台
                        bindDevice(dataJSON);
                    } else {
                        //设备已被其他人绑定，询问是否继续绑定
                        dismissLoadingDialog();
                        // Loading is dismissed before the prompt so the user can answer it. Only
                        // the confirm button leads on: it re-shows loading so that the update-room
                        // observers have a dialog to close, and then binds.
                        new RxDialogSureCancel(this)
                                .setTitle("提示")
                                .setContent("该设备已被其他人绑定，是否继续绑定？")
                                .setSureListener(new RxDialogSureCancel.OnClickListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        showLoadingDialog();
                                        bindDevice(dataJSON);
                                    }
                                })
                                .show();
                    }
                } else {
                    //设备未绑定，直接绑定
                    bindDevice(dataJSON);
                }
            } catch (Exception e) {
                dismissLoadingDialog();
                ToastUtils.showShort("二维码格式异常：" + e.getMessage());
            }
        });
        viewModel.getFindDeviceFailedLiveData().observe(this, e -> {
            dismissLoadingDialog();
        });
        // This is the last step of the scan chain. Success only shows a toast, and the screen
        // stays open for further binding.
        viewModel.getUpdateDeviceRoomLiveData().observe(this, s -> {
            dismissLoadingDialog();
            ToastUtils.showShort("设备绑定成功");
        });
        viewModel.getUpdateDeviceRoomFailedLiveData().observe(this, throwable -> {
            dismissLoadingDialog();
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Uses categoryId, which initData reads from the intent.
        viewModel.getDeviceModelList(categoryId);
    }

    /**
     * Configures the scanner and launches it. Only the success callback is handled, and loading
     * starts inside it, so a cancelled scan leaves no dialog to clear.
     */
    private void startScanQRCode() {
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
                .setLooperScan(true)//设置循环扫描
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
                        //扫码获取的设备信息
                        showLoadingDialog();
                        // Starts the lookup chain with the raw scanned text; the content is not
                        // checked before the request.
                        viewModel.getDetailByMac(result.getContent());
                    }
                });
    }

    /**
     * 房间设备绑定
     */
    final void bindDevice(JSONObject dataJSON) {
        // Binds the device to the first room of the current house, both taken from the cached
        // singletons, using the id and name from the device-lookup JSON. The result arrives
        // through the update-room observers.
        final String deviceId = dataJSON.getString("id");
        final String deviceName = dataJSON.getString("deviceName");
        UserCacheBean.HouseListBean houseListBean = UserCacheBean.HouseListBean.getInstance();
        final long houseId = houseListBean.getCurrentHouseId();
        UserCacheBean.RoomListBean roomListBean = UserCacheBean.RoomListBean.getInstance();
        final long roomId = roomListBean.getFirstRoomId();
        viewModel.updateDeviceRoom(houseId, roomId, deviceId, deviceName);
    }

}
