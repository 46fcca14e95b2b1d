/*
 * Drives the home screen: it loads the user's houses, the rooms of the current house and that
 * house's devices through HomePageViewModel, shows the rooms as ViewPager pages with tabs, and
 * shows the weather for the device's location. Each viewModel call delivers its result to a
 * LiveData observer registered in initObserver, and those observers update the views and chain
 * further loads: a house list result leads to room and device loads, and a room list result builds
 * or refreshes the pages. The current house id is held by the shared HouseListBean singleton, and
 * other screens report changes through RxBus events that trigger the same reloads. DownloadService
 * callbacks feed the update dialog, and WebSocketService messages refresh the visible room page;
 * listeners are added in onCreate and onResume and removed in onStop and onDestroy.
 */
package com.veldefen.smart.heatpump.view.fragment.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.veldefen.smart.baidu.BaiduLocUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.app.HeatPumpApplication;
import com.veldefen.smart.heatpump.databinding.FragmentNewHomePageBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean.DeviceListBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean.HouseListBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean.RoomListBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean.UserInfoBean;
import com.veldefen.smart.heatpump.model.event.AgreeInviteEvent;
import com.veldefen.smart.heatpump.model.event.DeviceBindSuccessEvent;
import com.veldefen.smart.heatpump.model.event.HouseCreatedEvent;
import com.veldefen.smart.heatpump.model.event.HouseDeletedEvent;
import com.veldefen.smart.heatpump.model.event.HouseNameUpdateEvent;
import com.veldefen.smart.heatpump.model.event.RoomCreatedEvent;
import com.veldefen.smart.heatpump.model.event.RoomDeletedEvent;
import com.veldefen.smart.heatpump.model.event.RoomNameUpdateEvent;
import com.veldefen.smart.heatpump.model.event.SwitchRoomEvent;
import com.veldefen.smart.heatpump.service.DownloadService;
import com.veldefen.smart.heatpump.service.WebSocketService;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.config.SelectDeviceCategoryActivity;
import com.veldefen.smart.heatpump.view.activity.house.HouseManagerActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginByOneClickActivity;
import com.veldefen.smart.heatpump.view.activity.room.RoomManagerActivity;
import com.veldefen.smart.heatpump.view.adapter.RoomPagerAdapter;
import com.veldefen.smart.heatpump.view.fragment.base.BaseVMFragment;
import com.veldefen.smart.heatpump.view.fragment.device.DeviceListFragment;
import com.veldefen.smart.heatpump.view.widget.dialog.AppUpdateDialog;
import com.veldefen.smart.heatpump.view.widget.dialog.HouseSelectDialog;
import com.veldefen.smart.heatpump.view.widget.dialog.MoreOperationDialog;
import com.veldefen.smart.heatpump.vm.main.HomePageViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class HomePageFragment extends BaseVMFragment<HomePageViewModel, FragmentNewHomePageBinding>
        implements View.OnClickListener, DownloadService.OnDownloadListener, WebSocketService.WebSocketMessageListener {

    /**
     * Created once in initHomeSelectDialog and refilled with data each time a non-empty house list
     * arrives.
     */
    private HouseSelectDialog houseSelectDialog;
    /**
     * Built lazily on the first tap of the add icon and reused after that.
     */
    private MoreOperationDialog moreOperationDialog;
    /**
     * Kept so the download callbacks can push progress into the dialog or close it; replaced
     * whenever an update dialog is shown, and cleared in onDestroy if it was showing.
     */
    private AppUpdateDialog appUpdateDialog;

    /**
     * Null until the first room list result arrives, so every callback that touches it checks for
     * null first.
     */
    private RoomPagerAdapter roomPagerAdapter;

    /**
     * City from the last location fix or the failure fallback; pull to refresh only asks for
     * weather once this is non-empty.
     */
    private String locationCity;

    /**
     * Set true in onCreate and false after every onResume, so only later resumes reload devices;
     * the first load goes through loadDataAsync's getHouseList(false), whose observer already asks
     * for devices.
     */
    private volatile boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering makes the @Subscribe methods below receive events; onDestroy unregisters,
        // along with the download listener added next.
        RxBus.get().register(this);
        firstResume = true;
        DownloadService.addOnDownloadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Devices are reloaded only when a house is selected (id above 0) and this is not the
        // first resume, for example on returning from a management screen.
        if (HouseListBean.getInstance().getCurrentHouseId() > 0L) {
            if (!firstResume) {
                viewModel.getDeviceList(HouseListBean.getInstance().getCurrentHouseId());
            }
        }
        firstResume = false;
        // With cached devices present, the WebSocket service is started with the user id and this
        // fragment listens for status messages until onStop.
        if (!DeviceListBean.getInstance().isEmpty()) {
            Intent intent = new Intent(getContext(), WebSocketService.class);
            intent.putExtra("userId", UserInfoBean.getInstance().getUserId());
            getActivity().startService(intent);
            WebSocketService.addWebSocketMessageListener(this);
            WebSocketService.addWebSocketMessageListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops handling socket messages while the fragment is not visible; the next onResume or
        // device list result adds the listener again.
        WebSocketService.removeWebSocketMessageListener(this);
    }

    @Override
    public void onDestroy() {
        // A showing update dialog is dismissed before the fragment is destroyed, so it does not
        // outlive the fragment.
        if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
            appUpdateDialog.dismiss();
            appUpdateDialog = null;
        }
        super.onDestroy();
        // Removes all three registrations made by this fragment: socket messages, RxBus events and
        // download callbacks.
        WebSocketService.removeWebSocketMessageListener(this);
        RxBus.get().unregister(this);
        DownloadService.removeOnDownloadListener(this);
    }

    @Override
    protected void initView(View rootView) {
        // Sets up the static parts of the screen; the room pages are attached later, by the room
        // list observer.
        super.initView(rootView);
        ImmersionBar.with(this)
                .titleBar(viewBinding.fakeTitleBar)
                .statusBarDarkFont(true)
                .init();

        setDateView();

        initHomeSelectDialog();

        ClassicsHeader header = new ClassicsHeader(getContext());
        header.setAccentColor(getResources().getColor(R.color.white));
        viewBinding.smartRefreshLayout.setRefreshHeader(header);

        // Pull to refresh reloads houses with onlyHouseList false, so rooms and devices follow,
        // checks the app version, and asks for weather only when a city is known; the spinner is
        // stopped by the house list success or failure observer.
        viewBinding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.getHouseList(false);
            viewModel.getPluginLatestVersion();
            if (!TextUtils.isEmpty(locationCity)) {
                viewModel.getAreaWeather(locationCity);
            }
        });

        // The add icon opens the operations popup anchored to it.
        viewBinding.ivAdd.setOnClickListener(v -> showMoreOperation());

        viewBinding.tvTitle.setOnClickListener(this);
        viewBinding.ivTitleExpand.setOnClickListener(this);

        viewBinding.flRoomSettings.setOnClickListener(this);

        viewBinding.smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page fragment may not exist yet, so null is checked; when it exists, it
                // reloads the device list for the room that was swiped to.
                DeviceListFragment deviceListFragment = roomPagerAdapter.getFragmentByPosition(position);
                if (deviceListFragment != null) {
                    deviceListFragment.getRoomDeviceList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Initial load: houses with rooms and devices, the latest version check, then weather,
        // which first needs location permission.
        viewModel.getHouseList(false);
        viewModel.getPluginLatestVersion();
        getWeather();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Reads showapi_res_body.now from the weather JSON; any missing object or parse error
        // throws into the empty catch, leaving earlier values on screen, and each text view
        // changes only when its value is non-empty.
        viewModel.getGetAreaWeatherDataLiveData().observe(this, weatherData -> {
            try {
                JSONObject now_json = JSONObject.parseObject(weatherData)
                        .getJSONObject("showapi_res_body").getJSONObject("now");
                String temperature = now_json.getString("temperature");
                if (!TextUtils.isEmpty(temperature)) {
                    viewBinding.tvTemp.setText(temperature + "°C");
                }
                String weather_pic = now_json.getString("weather_pic");
                // The weather picture is loaded without an empty check, unlike the text fields.
                Glide.with(getContext())
                        .load(weather_pic)
                        .into(viewBinding.ivTempIcon);
                String weather = now_json.getString("weather");
                if (!TextUtils.isEmpty(weather)) {
                    viewBinding.tvTempDesc.setText(weather);
                }
                // Air quality sits one level deeper, under aqiDetail; if that object is absent the
                // lookup throws and humidity is not updated either.
                String quality = now_json.getJSONObject("aqiDetail").getString("quality");
                if (!TextUtils.isEmpty(quality)) {
                    viewBinding.tvAirQualityDesc.setText(quality);
                }
                String sd = now_json.getString("sd");
                if (!TextUtils.isEmpty(sd)) {
                    viewBinding.tvAirHumidityValue.setText(sd);
                }
            } catch (Exception ignored) {
            }
        });
        // The map carries the house list and an onlyHouseList flag; true means only the picker and
        // title are refreshed, without reloading rooms and devices, as used after creating,
        // renaming or joining a house.
        viewModel.getHouseListLiveData().observe(this, houseMap -> {
            List<HashMap<String, Object>> houseList = (List<HashMap<String, Object>>) houseMap.get("houseList");
            boolean onlyHouseList = (boolean) houseMap.get("onlyHouseList");
            // The refresh spinner stops on every result, empty or not.
            viewBinding.smartRefreshLayout.finishRefresh();
            if (houseList != null && houseList.size() > 0) {
                houseSelectDialog.setData(houseList);
                long houseId = HouseListBean.getInstance().getCurrentHouseId();
                // Fall back to the first house when none is selected or the selected one no longer exists
                if (-1L == houseId || !HouseListBean.getInstance().ifHouseExist(houseId)) {
                    // For example, user 42 gets key userid_42_houseid, set to the houseId of the
                    // first entry in the list; the current id is then read again from
                    // HouseListBean.
                    long userId = UserInfoBean.getInstance().getUserId();
                    String key = String.format("userid_%d_houseid", userId);
                    SPStaticUtils.put(key, MapUtils.getLong("houseId", houseList.get(0)));
                }
                // Reads the current id again after the possible fallback, so the picker's check
                // mark and the title match the chosen house.
                houseSelectDialog.setChecked(HouseListBean.getInstance().getCurrentHouseId());
                viewBinding.tvTitle.setText(HouseListBean.getInstance().getCurrentHouseName());

                // Rooms and devices are fetched only on a full reload; both calls use the house
                // settled above.
                if (!onlyHouseList) {
                    viewModel.getRoomList();
                    viewModel.getDeviceList(HouseListBean.getInstance().getCurrentHouseId());
                }
            } else {
                // With no houses, rooms and devices are not requested and the pages keep their
                // previous content.
                ToastUtils.showLong("家庭数据为空，请创建新的家庭");
            }
        });

        viewModel.getHouseListFailedLiveData().observe(this, e -> {
            // On failure only the spinner stops; the screen keeps its last data.
            viewBinding.smartRefreshLayout.finishRefresh();
        });
        viewModel.getRoomListLiveData().observe(this, roomList -> {
            // Keeps the shown room across reloads; if the list shrank past it, for example index 2
            // when only 2 rooms remain, it goes back to the first room.
            int currentRoomPosition = viewBinding.viewPager.getCurrentItem();
            if (currentRoomPosition >= roomList.size()) {
                currentRoomPosition = 0;
            }
            if (roomPagerAdapter == null) {
                // The first result creates the adapter; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                // resumes only the visible room fragment.
                roomPagerAdapter = new RoomPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                // A limit of 50 keeps up to 50 pages on each side alive, so room fragments are not
                // torn down while swiping.
                viewBinding.viewPager.setOffscreenPageLimit(50);
                viewBinding.viewPager.setAdapter(roomPagerAdapter);
                roomPagerAdapter.setData(roomList);
                // The tabs are bound after the data is set, so there is one tab for each room.
                viewBinding.smartTabLayout.setViewPager(viewBinding.viewPager);

                viewBinding.viewPager.setCurrentItem(currentRoomPosition);
            } else {
                roomPagerAdapter.setData(roomList);
                // Rebinding rebuilds the tabs, so added, renamed or removed rooms show up.
                viewBinding.smartTabLayout.setViewPager(viewBinding.viewPager);
                viewBinding.viewPager.setCurrentItem(currentRoomPosition);

                // Selecting an index that is already current does not fire onPageSelected in
                // ViewPager, so the visible page is asked to reload its devices here.
                if (roomPagerAdapter.getCurrentFragment() != null) {
                    roomPagerAdapter.getCurrentFragment().getRoomDeviceList();
                }
            }
        });

        viewModel.getDeviceListLiveData().observe(this, deviceList -> {
            // Every device list result refreshes the visible room page, whether or not devices
            // exist.
            if (roomPagerAdapter != null && roomPagerAdapter.getCurrentFragment() != null) {
                roomPagerAdapter.getCurrentFragment().getRoomDeviceList();
            }
            // With at least one device, the socket service runs and this fragment listens for
            // messages; with none, the service is stopped.
            if (deviceList != null && deviceList.size() > 0) {
                Intent intent = new Intent(getContext(), WebSocketService.class);
                intent.putExtra("userId", UserInfoBean.getInstance().getUserId());
                getActivity().startService(intent);
                WebSocketService.addWebSocketMessageListener(this);
            } else {
                Intent intent = new Intent(getContext(), WebSocketService.class);
                getActivity().stopService(intent);
            }
        });
        /**
         * 创建家庭成功
         */
        viewModel.getCreateHouseLiveData().observe(this, data -> {
            ToastUtils.showShort("创建成功，可在首页查看新建家庭信息");
            dismissLoadingDialog();
            viewModel.getHouseList(true);
        });
        // The loading dialog opened in the create-house input handler is closed on failure too.
        viewModel.getCreateHouseFailedLiveData().observe(this, e -> dismissLoadingDialog());
        viewModel.getGetAppLatestVersionLiveData().observe(this, data -> {
            try {
                JSONObject dataJSON = JSONObject.parseObject(data);
                // getIntValue gives 0 when the key is missing, so no dialog appears; for example,
                // a server value of 32 exceeds the local 31 and shows the dialog, while 31 or less
                // only logs.
                int versionIdentify = dataJSON.getIntValue("versionIdentify");
                int currentVersionIdentify = 31;
                if (currentVersionIdentify < versionIdentify) {
                    String downUrl = dataJSON.getString("downUrl");
                    String versionNo = dataJSON.getString("versionNo");
                    String versionContent = dataJSON.getString("versionContent");
                    // The update dialog appears only for a non-empty download link that passes the
                    // URL check.
                    if (!TextUtils.isEmpty(downUrl) && RegexUtils.isURL(downUrl)) {
                        showAppUpdateDialog(downUrl, versionNo, versionContent);
                    }
                } else {
                    LogUtils.d("APP是最新版本");
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        });
        viewModel.getFindDeviceLiveData().observe(this, data -> {
            try {
                JSONObject dataJSON = JSONObject.parseObject(data);
                // bandUsers lists users already bound to the scanned device; with none, or with
                // the current user among them, binding goes ahead directly, and otherwise the user
                // must confirm.
                JSONArray bandUsersArray = dataJSON.getJSONArray("bandUsers");
                if (bandUsersArray != null && bandUsersArray.size() > 0) {
                    long currentUserId = UserInfoBean.getInstance().getUserId();
                    boolean bindByCurrentUser = false;
                    for (int index = 0; index < bandUsersArray.size(); index++) {
                        // An entry without userId makes this comparison throw, which the catch
                        // below reports as a QR code format error.
                        if (currentUserId == bandUsersArray.getJSONObject(index).getLong("userId")) {
                            bindByCurrentUser = true;
                            break;
                        }
                    }
                    if (bindByCurrentUser) {
                        bindDevice(dataJSON);
                    } else {
                        // Binding happens only from the sure button; cancelling leaves the device
                        // unbound.
                        new RxDialogSureCancel(getContext())
                                .setTitle("提示")
                                .setContent("该设备已被其他人绑定，是否继续绑定？")
                                .setSureListener(new RxDialogSureCancel.OnClickListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        bindDevice(dataJSON);
                                    }
                                })
                                .show();

                    }
                } else {
                    bindDevice(dataJSON);
                }
            } catch (Exception e) {
                ToastUtils.showShort("二维码格式异常：" + e.getMessage());
            }
        });
        viewModel.getUpdateDeviceRoomLiveData().observe(this, data -> {
            // After a device is placed in a room, the whole device list of the current house is
            // reloaded, and its observer refreshes the visible page.
            viewModel.getDeviceList(HouseListBean.getInstance().getCurrentHouseId());
        });
    }

    /**
     * Binds the looked-up device by moving it into the first room of the current house, using the
     * id and deviceName from the lookup JSON; the result arrives at the updateDeviceRoom observer.
     */
    final void bindDevice(JSONObject dataJSON) {
        String deviceId = dataJSON.getString("id");
        String deviceName = dataJSON.getString("deviceName");
        long houseId = HouseListBean.getInstance().getCurrentHouseId();
        long firstRoomId = RoomListBean.getInstance().getFirstRoomId();
        viewModel.updateDeviceRoom(houseId, firstRoomId, deviceId, deviceName);
    }

    private void showMoreOperation() {
        if (moreOperationDialog == null) {
            moreOperationDialog = new MoreOperationDialog(getContext());
            moreOperationDialog.setCanceledOnTouchOutside(true);
            // Item 0 opens device configuration, 1 starts the QR scan and 2 opens
            // LoginByOneClickActivity; any other position does nothing.
            moreOperationDialog.setOnOperateItemClickedListener((item, position) -> {
                if (position == 0) {
                    startActivity(SelectDeviceCategoryActivity.class);
                } else if (1 == position) {
                    startScanQRCode();
                } else if (2 == position) {
                    startActivity(LoginByOneClickActivity.class);
                }
            });
        }
        moreOperationDialog.show(viewBinding.ivAdd);
    }

    private void initHomeSelectDialog() {
        // Built only once; picking a different house switches to it and reloads its rooms and
        // devices, while picking the current house just closes the dialog.
        if (houseSelectDialog == null) {
            houseSelectDialog = new HouseSelectDialog(getContext());
            houseSelectDialog.setCanceledOnTouchOutside(true);
            houseSelectDialog.setOnItemClickListener(new HouseSelectDialog.OnItemClickListener() {
                @Override
                public void onItemClick(HashMap<String, Object> item, int position) {
                    houseSelectDialog.dismiss();
                    long selectHouseId = MapUtils.getLong("houseId", item);
                    // Picking the house already shown skips every reload.
                    if (HouseListBean.getInstance().getCurrentHouseId() != selectHouseId) {
                        // The title is read back from HouseListBean after the id is set, so it
                        // shows the newly chosen house's name.
                        HouseListBean.getInstance().setCurrentHouseId(selectHouseId);
                        houseSelectDialog.setChecked(selectHouseId);
                        viewBinding.tvTitle.setText(HouseListBean.getInstance().getCurrentHouseName());
                        viewModel.getRoomList();
                        viewModel.getDeviceList(HouseListBean.getInstance().getCurrentHouseId());
                    }
                }

                @Override
                public void onManagerViewClick() {
                    startActivity(HouseManagerActivity.class);
                }

                @Override
                public void onCreateViewClick() {
                    // A new house name is rejected if empty or if the user already owns a house
                    // with that name; otherwise a loading dialog shows until a create-house
                    // observer closes it.
                    new RxDialogEditSureCancel(getActivity())
                            .setTitle("请输入新家庭名称")
                            .setMaxLines(6)
                            .filterSpecCharacter()
                            .setSureListener((v, input, dialog) -> {
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showShort("未输入家庭名称");
                                    return;
                                }
                                if (HouseListBean.getInstance().ifOwnerHouseNameExist(input)) {
                                    ToastUtils.showShort("已存在相同家庭名称");
                                    return;
                                }
                                showLoadingDialog();
                                viewModel.createHouse(input);
                            })
                            .show();
                }
            });
        }
    }

    private void startScanQRCode() {
        // Scanner settings; only the scan flow below depends on the result.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("（识别二维码）")//扫描框下文字内容
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setNeedCrop(true)//是否识别整个屏幕进行退出时还原扩大的变焦倍数
                .setCornerColor(Color.parseColor("#80b85a"))//设置扫描框颜色
                .setLineColor(Color.parseColor("#80b85a"))//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
                .setCustombarcodeformat(57)//此项只有在扫码类型为TYPE_CUSTOM时才有效
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setDingPath(R.raw.qrcode)//设置提示音(不设置为默认的Ding~)
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.parseColor("#262020"))//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//是否自动调整焦距
                .setFingerZoom(true)//是否开启双指缩放功能
                .setDoubleEngine(false)//是否开启双引擎识别(在在某些特定码下有效果)
                .setScreenOrientation(1)//设置屏幕方向
                .setOpenAlbumText("选择要识别的图片")//从相册选择提示文字
                .setLooperScan(false)//是否连续扫码
                .setLooperWaitTime(5 * 1000)//连续扫码时间间隔(默认五秒)
                .setScanLineStyle(3)//设置扫描线样式是图片
                .setAutoLight(false)//是否自动开关闪光灯
                .setShowVibrator(true)
                .create();
        // The scanned text goes to findDeviceByDeviceKey, and the lookup result arrives at the
        // findDevice observer, which decides whether to bind.
        QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                LogUtils.d("scanResult result=" + result.getContent());
                try {
                    // A failure while starting the lookup is shown as a toast rather than thrown.
                    viewModel.findDeviceByDeviceKey(result.content);
                } catch (Exception e) {
                    ToastUtils.showShort("二维码格式异常：" + e.getMessage());
                }
            }
        });
    }

    private void setDateView() {
        // Month and day are set once from initView, so the text does not change while the view
        // lives.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        viewBinding.tvDate.setText(simpleDateFormat.format(System.currentTimeMillis()));
    }

    private void getWeather() {
        // Without location permission only a toast appears; locationCity stays null, so pull to
        // refresh also skips weather.
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        BaiduLocUtils.getInstance().startLocation(new BaiduLocUtils.LocationCallback() {
                            @Override
                            public void locationSuccess(BDLocation location, String describe) {
                                LogUtils.d("locationSuccess:" + location.getCity());
                                try {
                                    // The located city is stored so that pull to refresh can ask
                                    // for the same city's weather again.
                                    locationCity = location.getCity();
                                    viewBinding.tvLocation.setText(locationCity);

                                    viewModel.getAreaWeather(locationCity);

                                    // Location stops after the first successful fix; if an earlier
                                    // line throws, the empty catch skips this stop.
                                    BaiduLocUtils.getInstance().stopLocation();
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void locationFailed(int errorCode, String errorMsg) {
                                LogUtils.e("locationFailed:" + errorMsg);
                                // On a location failure a fixed fallback city is used, so weather
                                // is still shown.
                                locationCity = "广州市";
                                viewBinding.tvLocation.setText(locationCity);

                                viewModel.getAreaWeather(locationCity);
                            }
                        }, HeatPumpApplication.getInstance());
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("小万智家申请定位权限，为了获取并展示当前城市的天气信息");
                    }
                })
                .request();
    }

    @Override
    public void onClick(View view) {
        // The title and its arrow both open the house picker, anchored under the title.
        switch (view.getId()) {
            case R.id.tv_title:
            case R.id.iv_title_expand:
                houseSelectDialog.show(viewBinding.tvTitle);
                break;
            case R.id.fl_room_settings:
                startActivity(RoomManagerActivity.class);
                break;
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onDeviceBindSuccessEvent(DeviceBindSuccessEvent event) {
        // A device bound from another screen triggers a device reload for the current house.
        viewModel.getDeviceList(HouseListBean.getInstance().getCurrentHouseId());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onSwitchRoomEvent(SwitchRoomEvent event) {
        // Jumps to the room position sent by another screen; onPageSelected then reloads that
        // page.
        viewBinding.viewPager.setCurrentItem(event.roomPosition);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseDeletedEvent(HouseDeletedEvent event) {
        // If the deleted house is the current one, the id is reset to -1 and a full reload runs,
        // whose observer falls back to the first house; otherwise only the list and title are
        // refreshed.
        if (HouseListBean.getInstance().getCurrentHouseId() == event.houseId) {
            HouseListBean.getInstance().setCurrentHouseId(-1L);
            viewModel.getHouseList(false);
        } else {
            viewModel.getHouseList(true);
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomCreatedEvent(RoomCreatedEvent event) {
        // Room changes reload the room list; its observer keeps the shown index when it still
        // fits.
        viewModel.getRoomList();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent event) {
        viewModel.getRoomList();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onAgreeInviteEvent(AgreeInviteEvent event) {
        // An accepted invitation adds a house, so only the house list is refreshed.
        viewModel.getHouseList(true);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomDeletedEvent(RoomDeletedEvent event) {
        viewModel.getRoomList();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseNameUpdateEvent(HouseNameUpdateEvent event) {
        viewModel.getHouseList(true);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseCreatedEvent(HouseCreatedEvent event) {
        viewModel.getHouseList(true);
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress is forwarded only while an update dialog exists.
        if (appUpdateDialog != null) {
            appUpdateDialog.updateProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete() {
        if (appUpdateDialog != null) {
            // The dialog closes on completion, and a toast asks the user to install.
            appUpdateDialog.dismiss();
        }
        ToastUtils.showShort("下载成功，请立即安装");
    }

    @Override
    public void onDownloadFailed(Throwable throwable) {
        // On failure the dialog closes without any message.
        if (appUpdateDialog != null) {
            appUpdateDialog.dismiss();
        }

    }

    private void showAppUpdateDialog(String apkUrl, String versionNo, String versionContent) {
        // A new dialog is built on each call; its update button starts DownloadService with
        // apk_url, and progress returns through onDownloadProgress.
        appUpdateDialog = new AppUpdateDialog(getContext())
                .setUpdateListener(new AppUpdateDialog.OnClickListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra("apk_url", apkUrl);
                        getActivity().startService(intent);
                    }
                })
                .setVersionNo(versionNo)
                .setVersionContent(versionContent);
        appUpdateDialog.setCancelable(true);
        appUpdateDialog.show();
    }

    @Override
    public void onMessage(String message) {
        LogUtils.d("HomePageFragment received webSocket data:" + message);
        // updateDeviceStatus returns -1 when the message matches no cached device; otherwise the
        // visible room page reloads its devices from the cache.
        int position = DeviceListBean.getInstance().updateDeviceStatus(message);
        if (-1 != position) {
            // 当前页更新UI
            if (roomPagerAdapter != null && roomPagerAdapter.getCurrentFragment() != null) {
                roomPagerAdapter.getCurrentFragment().getRoomDeviceList();
            }
        }
    }

}
