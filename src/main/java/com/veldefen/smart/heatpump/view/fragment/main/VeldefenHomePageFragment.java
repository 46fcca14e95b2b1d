/*
 * Drives the app's home page: date, local weather, the current house title, a tab per room holding
 * that room's device list, an unread-message badge, and a menu to add, scan or bind devices.
 * loadDataAsync starts a chain in which the house-list observer picks the current house and then
 * asks for rooms and devices; the room observer rebuilds the pager and the device observer starts
 * or stops live WebSocket updates. Scanning a code runs detail lookup, then an optional binding
 * lookup, then updateDeviceRoom, then a device reload. House, room and device state is shared
 * through the UserCacheBean singletons, and RxBus events from other screens re-trigger parts of
 * the chain. The RxBus, download and WebSocket registrations are each paired with a removal in a
 * later lifecycle callback.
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
import cn.bertsir.zbar.utils.PermissionUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.veldefen.smart.baidu.BaiduLocUtils;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSure;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.app.HeatPumpApplication;
import com.veldefen.smart.heatpump.databinding.FragmentHomePageVeldefenBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.model.event.AgreeInviteEvent;
import com.veldefen.smart.heatpump.model.event.DeviceBindSuccessEvent;
import com.veldefen.smart.heatpump.model.event.DeviceDeleteSuccessEvent;
import com.veldefen.smart.heatpump.model.event.HouseCreatedEvent;
import com.veldefen.smart.heatpump.model.event.HouseDeletedEvent;
import com.veldefen.smart.heatpump.model.event.HouseNameUpdateEvent;
import com.veldefen.smart.heatpump.model.event.MessageCenterActivityFinishEvent;
import com.veldefen.smart.heatpump.model.event.OnNotificationEvent;
import com.veldefen.smart.heatpump.model.event.OnNotificationOpenedEvent;
import com.veldefen.smart.heatpump.model.event.RoomCreatedEvent;
import com.veldefen.smart.heatpump.model.event.RoomDeletedEvent;
import com.veldefen.smart.heatpump.model.event.RoomNameUpdateEvent;
import com.veldefen.smart.heatpump.model.event.SwitchRoomEvent;
import com.veldefen.smart.heatpump.service.DownloadService;
import com.veldefen.smart.heatpump.service.WebSocketService;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.view.activity.config.InputHomeWifiActivity;
import com.veldefen.smart.heatpump.view.activity.config.SelectDeviceCategoryActivity;
import com.veldefen.smart.heatpump.view.activity.house.HouseManagerActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginByOneClickActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.activity.me.MessageCenterActivity;
import com.veldefen.smart.heatpump.view.activity.room.RoomManagerActivity;
import com.veldefen.smart.heatpump.view.adapter.RoomPagerAdapter;
import com.veldefen.smart.heatpump.view.fragment.base.BaseVMFragment;
import com.veldefen.smart.heatpump.view.fragment.device.DeviceListFragment;
import com.veldefen.smart.heatpump.view.widget.dialog.AppUpdateDialog;
import com.veldefen.smart.heatpump.view.widget.dialog.HouseSelectDialog;
import com.veldefen.smart.heatpump.view.widget.dialog.MoreOperationDialog;
import com.veldefen.smart.heatpump.vm.main.VeldefenHomePageViewModel;
import com.veldefen.smart.retrofit.model.events.RefreshTokenExpiredEvent;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as a download listener for app updates and as a WebSocket listener for device status;
 * each registration is undone in onStop or onDestroy.
 */
public class VeldefenHomePageFragment extends BaseVMFragment<VeldefenHomePageViewModel, FragmentHomePageVeldefenBinding>
        implements View.OnClickListener,
        DownloadService.OnDownloadListener,
        WebSocketService.WebSocketMessageListener {
    /**
     * Built once in initView; the house-list observer and onClick use it without a null check, so
     * it must exist before any house data arrives.
     */
    private HouseSelectDialog houseSelectDialog;
    /**
     * Stays null until the first room list arrives, which is why every use outside the room
     * observer checks it first.
     */
    private RoomPagerAdapter roomPagerAdapter;
    private MoreOperationDialog moreOperationDialog;
    /**
     * Created on the first unread-count result and bound to the message icon.
     */
    private Badge badgeView;
    /**
     * Set only by the location callbacks; pull-to-refresh requests weather only once this is
     * non-empty.
     */
    private String locationCity;
    /**
     * Replaced by each call to showAppUpdateDialog; the download callbacks report progress and
     * completion to whichever dialog it holds.
     */
    private AppUpdateDialog appUpdateDialog;
    /**
     * Makes the first onResume skip the device reload, since the house-list chain started in
     * loadDataAsync already loads devices; later resumes, such as returning from another screen,
     * reload them.
     */
    private volatile boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // fragment is stopped and its view is off screen.
        RxBus.get().register(this);
        firstResume = true;
        // Paired with removeOnDownloadListener in onDestroy.
        DownloadService.addOnDownloadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both a chosen house (an id above zero) and a resume after the first one.
        if (UserCacheBean.HouseListBean.getInstance().getCurrentHouseId() > 0 && !firstResume) {
            viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        }
        // Cleared after the check so only the first resume is skipped.
        firstResume = false;
        // The listener is removed in onStop, so it is added again on each resume, but only when
        // the cached device list has entries.
        if (!UserCacheBean.DeviceListBean.getInstance().isEmpty()) {
            WebSocketService.addWebSocketMessageListener(this);
            WebSocketService.startService(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Device status pushes are ignored while the page is not visible; onResume registers
        // again.
        WebSocketService.removeWebSocketMessageListener(this);
    }

    @Override
    public void onDestroy() {
        // The update dialog is dismissed before super.onDestroy so no window outlives its host
        // screen.
        if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
            appUpdateDialog.dismiss();
            appUpdateDialog = null;
        }
        super.onDestroy();
        WebSocketService.removeWebSocketMessageListener(this);
        RxBus.get().unregister(this);
        DownloadService.removeOnDownloadListener(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Pads fakeTitleBar for the status bar and uses dark status-bar icons over the light
        // header.
        ImmersionBar.with(this)
                .titleBar(viewBinding.fakeTitleBar)
                .statusBarDarkFont(true)
                .init();
        // Written once when the view is built, for example "05月17日" for 17 May.
        setDateView();
        // Must run before any observer fires, because the house-list observer calls setData on
        // this dialog.
        initHomeSelectDialog();
        ClassicsHeader header = new ClassicsHeader(getContext());
        //统一设置页面的刷新头部样式
        header.setAccentColor(getResources().getColor(R.color.white));
        viewBinding.smartRefreshLayout.setRefreshHeader(header);
        // A pull refresh calls getHouseList(false), which rebuilds rooms and devices as well; the
        // app version is not checked again here, unlike in loadDataAsync.
        viewBinding.smartRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // The spinner is stopped by the house-list success or failure observer, not in this
            // listener.
            viewModel.getHouseList(false);
            viewModel.getPluginLatestVersion();
            viewModel.getUnreadMessageCount();
            if (!TextUtils.isEmpty(locationCity)) {
                viewModel.getAreaWeather(locationCity);
            }
        });
        //头部操作
        viewBinding.ivAdd.setOnClickListener((View view) -> showMoreOperation());
        viewBinding.ivMessage.setOnClickListener((View view) -> startActivity(MessageCenterActivity.class));
        viewBinding.tvTitle.setOnClickListener(this);
        viewBinding.ivTitleExpand.setOnClickListener(this);
        viewBinding.flRoomSettings.setOnClickListener(this);
        // Only onPageSelected does work; the other two callbacks are empty.
        viewBinding.smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fragment for a page may not exist yet, so null is skipped; otherwise it
                // reloads its own device list.
                DeviceListFragment fragment = roomPagerAdapter.getFragmentByPosition(position);
                if (fragment != null) {
                    fragment.getRoomDeviceList();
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
        // false means the house observer will also request rooms and devices for the chosen house.
        viewModel.getHouseList(false);
        viewModel.getPluginLatestVersion();
        viewModel.getAppLatestVersion();
        viewModel.getUnreadMessageCount();
        // Weather is requested only after location permission is granted and a city is known.
        getWeather();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // The weather values are read from the showapi_res_body.now object; a missing level throws
        // inside the try.
        viewModel.getGetAreaWeatherDataLiveData().observe(this, weatherJsonStr -> {
            try {
                JSONObject dataObj = JSONObject.parseObject(weatherJsonStr)
                        .getJSONObject("showapi_res_body")
                        .getJSONObject("now");
                String currentTemp = dataObj.getString("temperature");
                if (!TextUtils.isEmpty(currentTemp)) {
                    // A value of "26" is shown as "26°C"; an empty value leaves the old text.
                    viewBinding.tvTemp.setText(currentTemp + "°C");
                }
                String weatherIconUrl = dataObj.getString("weather_pic");
                // The icon is loaded from whatever URL the response gives.
                Glide.with(getContext())
                        .load(weatherIconUrl)
                        .into(viewBinding.ivTempIcon);
                String weatherDesc = dataObj.getString("weather");
                if (!TextUtils.isEmpty(weatherDesc)) {
                    viewBinding.tvTempDesc.setText(weatherDesc);
                }
                // If aqiDetail is absent this line throws, so humidity below is not updated
                // either; fields set before the failure keep their new values.
                String airQuality = dataObj.getJSONObject("aqiDetail").getString("quality");
                if (!TextUtils.isEmpty(airQuality)) {
                    viewBinding.tvAirQualityDesc.setText(airQuality);
                }
                String airHumidity = dataObj.getString("sd");
                if (!TextUtils.isEmpty(airHumidity)) {
                    viewBinding.tvAirHumidityValue.setText(airHumidity);
                }

            } catch (Exception e) {
                // Any parse failure is dropped silently and leaves the previous weather on screen.
                return;
            }
        });
        viewModel.getHouseListLiveData().observe(this, data -> {
            // The payload map carries the house list and a flag telling whether only the house
            // list is wanted.
            List<HashMap<String, Object>> houseList = (List<HashMap<String, Object>>) data.get("houseList");
            boolean onlyHouseList = (boolean) data.get("onlyHouseList");
            // The refresh spinner is stopped before the empty check so it also stops when no house
            // exists.
            viewBinding.smartRefreshLayout.finishRefresh();
            // With no houses, a toast asks the user to create one; title, rooms and devices keep
            // their old state.
            if (houseList == null || houseList.size() <= 0) {
                ToastUtils.showLong("家庭数据为空，请创建新的家庭");
                return;
            }
            //刷新家庭选择列表
            houseSelectDialog.setData(houseList);
            long currentHouseId = UserCacheBean.HouseListBean.getInstance().getCurrentHouseId();
            // An id of -1 means no house is chosen, as set by onHouseDeletedEvent; an id missing
            // from the new list, such as a house removed elsewhere, is treated the same way.
            if (-1 == currentHouseId || !UserCacheBean.HouseListBean.getInstance().ifHouseExist(currentHouseId)) {
                //如果本地缓存没有家庭id，或者家庭列表中不存在该id，则重置为第一个家庭的id
                currentHouseId = MapUtils.getLong("houseId", houseList.get(0));
                // Stored per user, e.g. under "userid_12_houseid" for user 12; the lines below
                // read the current house back through HouseListBean, not from the local variable.
                SPStaticUtils.put(String.format("userid_%d_houseid", UserCacheBean.UserInfoBean.getInstance().getUserId()),
                        currentHouseId);
            }
            houseSelectDialog.setChecked(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
            viewBinding.tvTitle.setText(UserCacheBean.HouseListBean.getInstance().getCurrentHouseName());
            // onlyHouseList is true for events that change only house names or membership, so
            // rooms and devices are not reloaded then.
            if (!onlyHouseList) {//不只是家庭列表，获取房间列表，设备列表
                viewModel.getRoomList();
                viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
            }
        });
        viewModel.getHouseListFailedLiveData().observe(this, exception -> viewBinding.smartRefreshLayout.finishRefresh());
        viewModel.getRoomListLiveData().observe(this, roomList -> {
            // Keeps the selected tab across reloads unless it no longer exists: on tab 3 with a
            // new list of 2 rooms, the pager goes back to 0.
            int currentRoomPos = viewBinding.viewPager.getCurrentItem();
            if (currentRoomPos >= roomList.size()) {
                currentRoomPos = 0;
            }
            if (roomPagerAdapter == null) {
                // With this behaviour only the visible room's fragment reaches the resumed state.
                roomPagerAdapter = new RoomPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                // A limit of 50 keeps up to 50 pages on each side alive, so room fragments are not
                // destroyed while swiping.
                viewBinding.viewPager.setOffscreenPageLimit(50);
                viewBinding.viewPager.setAdapter(roomPagerAdapter);
                roomPagerAdapter.setData(roomList);
                // The tab strip is bound after the data is set so it builds one tab per room.
                viewBinding.smartTabLayout.setViewPager(viewBinding.viewPager);
                viewBinding.viewPager.setCurrentItem(currentRoomPos);
            } else {
                //更新fragment pager adapter数据
                roomPagerAdapter.setData(roomList);
                // Binding again makes the tabs match the new room list.
                viewBinding.smartTabLayout.setViewPager(viewBinding.viewPager);
                viewBinding.viewPager.setCurrentItem(currentRoomPos);
                // An explicit reload is needed because setting the same position may not fire
                // onPageSelected.
                if (roomPagerAdapter.getCurrentFragment() != null) {
                    roomPagerAdapter.getCurrentFragment().getRoomDeviceList();
                }
            }
        });

        // A fresh device list is pushed to the visible room and decides whether live status
        // updates are wanted.
        viewModel.getDeviceListLiveData().observe(this, deviceList -> {
            if (roomPagerAdapter != null && roomPagerAdapter.getCurrentFragment() != null) {
                roomPagerAdapter.getCurrentFragment().getRoomDeviceList();
            }
            if (deviceList != null && deviceList.size() > 0) {
                WebSocketService.addWebSocketMessageListener(this);
                WebSocketService.startService(getActivity());
            } else {
                // With no devices the listener is removed; the service itself is not stopped here.
                WebSocketService.removeWebSocketMessageListener(this);
            }
        });
        viewModel.getCreateHouseLiveData().observe(this, result -> {
            ToastUtils.showShort("创建成功，可在首页查看新建家庭信息");
            // Pairs with showLoadingDialog in the create-house dialog; the failure observer below
            // dismisses it too.
            dismissLoadingDialog();
            // true refreshes only the house dialog and title; the current house stays selected.
            viewModel.getHouseList(true);
        });
        viewModel.getCreateHouseFailedLiveData().observe(this, exception -> dismissLoadingDialog());
        viewModel.getGetAppLatestVersionLiveData().observe(this, dataJsonStr -> {
            try {
                JSONObject dataJson = JSONObject.parseObject(dataJsonStr);
                int version = dataJson.getIntValue("versionIdentify");
                // An update is offered only when versionIdentify exceeds 46; getIntValue yields 0
                // when the field is absent, so no dialog then.
                if (46 < version) {//有新版本，是否下载安装
                    String url = dataJson.getString("downUrl");
                    String versionNo = dataJson.getString("versionNo");
                    String versionContent = dataJson.getString("versionContent");
                    // getBoolean returns a boxed value, so a missing isForce throws on unboxing
                    // and is caught below, showing no dialog.
                    boolean isForce = dataJson.getBoolean("isForce");
                    // The download URL must be non-empty and pass RegexUtils.isURL before the
                    // dialog is shown.
                    if (!TextUtils.isEmpty(url) && RegexUtils.isURL(url)) {
                        showAppUpdateDialog(url, versionNo, versionContent, isForce);
                    }
                } else {
                    LogUtils.d("APP是最新版本");
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        });
        // Receives the detail found for the scanned content and chooses how the device is added.
        viewModel.getDeviceDetailLiveData().observe(this, deviceDetailData -> {
            try {
                JSONObject dataObj = JSONObject.parseObject(deviceDetailData);
                JSONObject product = dataObj.getJSONObject("product");
                int connectType = product.getIntValue("connectType");
                // GPRS devices are looked up by their code to check who they are bound to; every
                // other connect type goes to Wi-Fi setup.
                if (connectType == ConnectType.GPRS.getType()) {
                    String deviceKey = dataObj.getString("code");
                    viewModel.findDeviceByDeviceKey(deviceKey);
                } else {
                    // The loading dialog closes here only for the Wi-Fi path; on the GPRS path it
                    // stays up until the find or room-update step ends.
                    dismissLoadingDialog();
                    Intent intent = new Intent(getActivity(), InputHomeWifiActivity.class);
                    // InputHomeWifiActivity receives the product id, the icon URL and the connect
                    // type as extras.
                    intent.putExtra("product_id", product.getString("id"));
                    intent.putExtra("product_image_url", product.getString("deviceIcon"));
                    intent.putExtra("connect_type", connectType);//联网类型
                    startActivity(intent);
                }
            } catch (Exception e) {
                // A missing product object or other malformed data ends the flow here with a toast
                // and no loading dialog.
                dismissLoadingDialog();
                ToastUtils.showShort("二维码格式异常：" + e.getMessage());
            }
        });
        viewModel.getDeviceDetailFailedLiveData().observe(this, e -> dismissLoadingDialog());
        // The find result lists in bandUsers the accounts the device is already bound to.
        viewModel.getFindDeviceLiveData().observe(this, findDeviceData -> {
            try {
                JSONObject dataObj = JSONObject.parseObject(findDeviceData);
                JSONArray bandUsers = dataObj.getJSONArray("bandUsers");
                if (bandUsers != null && bandUsers.size() > 0) {
                    long userId = UserCacheBean.UserInfoBean.getInstance().getUserId();
                    boolean ifBindedByMine = false;
                    // Linear search for the signed-in user among the bound accounts; the first
                    // match ends the loop.
                    for (int i = 0; i < bandUsers.size(); i++) {
                        JSONObject bandUser = bandUsers.getJSONObject(i);
                        if (userId == bandUser.getLong("userId")) {
                            ifBindedByMine = true;
                            break;
                        }
                    }
                    // Already bound to this account: it is bound again, which moves it into the
                    // first room of the current house.
                    if (ifBindedByMine) {//绑定在当前账号下
                        bindDevice(dataObj);
                    } else {//绑定在其他用户下，提示是否继续绑定
                        // The loading dialog closes before asking; confirming calls bindDevice
                        // without showing it again, and cancelling ends the flow.
                        dismissLoadingDialog();
                        new RxDialogSureCancel(getContext())
                                .setTitle("提示")
                                .setContent("该设备已被其他人绑定，是否继续绑定？")
                                .setSureListener(v -> bindDevice(dataObj))
                                .show();
                    }
                } else {//未绑定，直接绑定
                    // An empty or absent bandUsers array is treated as unbound.
                    bindDevice(dataObj);
                }
            } catch (Exception e) {
                dismissLoadingDialog();
                ToastUtils.showShort("二维码格式异常：" + e.getMessage());
            }
        });
        // Each failed step of the scan flow only closes the loading dialog; the error is not shown
        // here.
        viewModel.getFindDeviceFailedLiveData().observe(this, e -> dismissLoadingDialog());
        viewModel.getUpdateDeviceRoomLiveData().observe(this, result -> {
            dismissLoadingDialog();
            // The reload lets the device observer refresh the visible room and the WebSocket
            // state.
            viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        });
        viewModel.getUpdateDeviceRoomFailedLiveData().observe(this, result -> dismissLoadingDialog());
        viewModel.getGetUnreadMessageCount().observe(this, count -> {
            if (badgeView == null) {
                // The badge is attached to the message icon once and reused for later counts.
                badgeView = new QBadgeView(getActivity()).bindTarget(viewBinding.ivMessage);
            }
            badgeView.setBadgeNumber(count);
        });
    }

    /**
     * 绑定设备
     *
     * @param dataObj 设备数据
     */
    final void bindDevice(JSONObject dataObj) {
        // The device id comes from the "id" field, not from "code", which the GPRS lookup used. A
        // new device always goes into the first room of the current house.
        String deviceId = dataObj.getString("id");
        // deviceName is passed on unchanged with the id.
        String deviceName = dataObj.getString("deviceName");
        long houseId = UserCacheBean.HouseListBean.getInstance().getCurrentHouseId();
        // The room comes from the cached room list, so this relies on the room list having been
        // loaded for the current house.
        long roomId = UserCacheBean.RoomListBean.getInstance().getFirstRoomId();
        // Success and failure both come back through the update-device-room observers, which close
        // the loading dialog.
        viewModel.updateDeviceRoom(houseId, roomId, deviceId, deviceName);
    }

    /**
     * The menu dialog is built once; its item positions map 0 to category-based adding, 1 to QR
     * scanning and 2 to LoginByOneClickActivity.
     */
    private void showMoreOperation() {
        if (moreOperationDialog == null) {
            moreOperationDialog = new MoreOperationDialog(getContext());
            moreOperationDialog.setCanceledOnTouchOutside(true);
            moreOperationDialog.setOnOperateItemClickedListener((dataMap, position) -> {
                if (position == 0) {
                    startActivity(SelectDeviceCategoryActivity.class);
                } else if (1 == position) {
                    // If any of camera, read-storage or write-storage is not granted, a notice
                    // explains camera and storage use first, and confirming it starts the scan.
                    if (!PermissionUtils.isGranted(getContext(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new RxDialogSure(getContext())
                                .setTitle("小万智家提示您")
                                .setContent("相机权限和存储权限说明：用于拍照、录制视频等场景", getContext())
                                .setSure("我已知晓")
                                .setSureListener((v, dialog) -> startScanQRCode())
                                .show();
                    } else {
                        startScanQRCode();
                    }
                } else if (2 == position) {
                    startActivity(LoginByOneClickActivity.class);
                }
            });
        }
        // The menu is shown anchored to the add icon.
        moreOperationDialog.show(viewBinding.ivAdd);
    }

    /**
     * Builds the house picker once; later calls do nothing while the field is set.
     */
    private void initHomeSelectDialog() {
        if (houseSelectDialog == null) {
            houseSelectDialog = new HouseSelectDialog(getContext());
            houseSelectDialog.setCanceledOnTouchOutside(true);
            houseSelectDialog.setOnItemClickListener(new HouseSelectDialog.OnItemClickListener() {
                @Override
                public void onItemClick(HashMap<String, Object> dataMap, int position) {
                    // The picker closes before any work so a repeated tap cannot pick twice.
                    houseSelectDialog.dismiss();
                    long houseId = MapUtils.getLong("houseId", dataMap);
                    // Picking the house already selected only closes the picker.
                    if (UserCacheBean.HouseListBean.getInstance().getCurrentHouseId() != houseId) {
                        // The new id is cached first because the title and both reloads below read
                        // the current house from the cache.
                        UserCacheBean.HouseListBean.getInstance().setCurrentHouseId(houseId);
                        houseSelectDialog.setChecked(houseId);
                        viewBinding.tvTitle.setText(UserCacheBean.HouseListBean.getInstance().getCurrentHouseName());
                        //更新房间列表
                        viewModel.getRoomList();
                        //更新设备列表
                        viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
                    }
                }

                @Override
                public void onManagerViewClick() {
                    startActivity(HouseManagerActivity.class);
                }

                @Override
                public void onCreateViewClick() {
                    // Creates an input dialog for a new house name, shown on the host activity.
                    RxDialogEditSureCancel homeNameDialog = new RxDialogEditSureCancel(VeldefenHomePageFragment.this.getActivity());
                    // Input is limited to 6 lines and special characters are filtered out.
                    homeNameDialog.setTitle("请输入新家庭名称").setMaxLines(6).filterSpecCharacter();
                    homeNameDialog.setSureListener((v, houseName, dialog) -> {
                        // An empty name or one matching a house the user owns keeps the dialog
                        // open with a toast and sends no request.
                        if (TextUtils.isEmpty(houseName)) {
                            ToastUtils.showShort("未输入家庭名称");
                            return;
                        } else if (UserCacheBean.HouseListBean.getInstance().ifOwnerHouseNameExist(houseName)) {
                            ToastUtils.showShort("已存在相同家庭名称");
                            return;
                        }
                        // Closed by the create-house success or failure observer.
                        showLoadingDialog();
                        viewModel.createHouse(houseName);
                    }).show();
                }
            });
        }
    }

    private void startScanQRCode() {
        // The scanner configuration is rebuilt on every scan; only the settings in the chain below
        // differ from the library defaults.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("（识别二维码）")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setNeedCrop(true)
                .setCornerColor(Color.parseColor("#80b85a"))//设置扫描框颜色
                .setLineColor(Color.parseColor("#80b85a"))//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(3)//设置扫码类型（二维码，条形码，全部，自定义，关闭）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码）
                .setCustombarcodeformat(57)//自定义条码格式
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setDingPath(R.raw.qrcode)//设置提示音
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.parseColor("#262020"))//设置Title背景颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否开启变焦
                .setAutoZoom(false)//是否开启自动变焦
                .setFingerZoom(true)//是否开启双指缩放
                .setDoubleEngine(false)//是否开启双引擎识别
                .setScreenOrientation(1)//设置屏幕方向
                .setOpenAlbumText("选择要识别的图片")//选择图片按钮文字
                .setLooperScan(false)//是否开启连扫
                .setLooperWaitTime(5 * 1000)//连扫间隔时间
                .setScanLineStyle(3)//扫描线的样式
                .setAutoLight(false)//是否自动开启手电筒(光线太暗时)
                .setShowVibrator(true)//是否开启震动

                .create();
        // The shared QrManager instance is initialised with this configuration each time before
        // scanning.
        QrManager.getInstance()
                .init(qrConfig)
                .startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        LogUtils.d("scanResult result=" + result.getContent());
                        try {
                            // The loading dialog stays up across the detail, find and room-update
                            // requests until one of their observers closes it.
                            showLoadingDialog();
                            // The scanned text is sent as-is; any format check happens in the
                            // request and the detail observer.
                            viewModel.getDetailByMac(result.getContent());
                        } catch (Exception e) {
                            // Catches only exceptions thrown while starting the request; server
                            // failures arrive through the failed LiveData observers.
                            ToastUtils.showShort("二维码格式异常：" + e.getMessage());
                        }
                    }
                });
    }

    private void setDateView() {
        // Month and day with Chinese unit characters, e.g. "05月17日", using the device's default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        viewBinding.tvDate.setText(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Asks for fine location, then resolves the city, then requests its weather.
     */
    private void getWeather() {
        com.blankj.utilcode.util.PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new com.blankj.utilcode.util.PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                /*开始百度定位*/
                BaiduLocUtils.getInstance().startLocation(new BaiduLocUtils.LocationCallback() {
                    @Override
                    public void locationSuccess(BDLocation location, String describe) {
                        LogUtils.d("locationSuccess:" + location.getCity());
                        try {
                            // The city is stored so pull-to-refresh can request weather again
                            // without locating.
                            locationCity = location.getCity();
                            viewBinding.tvLocation.setText(locationCity);
                            viewModel.getAreaWeather(locationCity);
                            // Location is stopped after the first successful fix.
                            BaiduLocUtils.getInstance().stopLocation();//停止定位
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void locationFailed(int errorCode, String errorMsg) {
                        LogUtils.e("locationFailed:" + errorMsg);
                        // A fixed fallback city keeps the weather area filled when location fails.
                        locationCity = "广州市";
                        viewBinding.tvLocation.setText(locationCity);
                        viewModel.getAreaWeather(locationCity);
                    }
                }, HeatPumpApplication.getInstance());
            }

            @Override
            public void onDenied() {
                // When denied, a toast explains why location is asked for; locationCity stays
                // unset, so pull-to-refresh skips weather.
                ToastUtils.showShort("小万智家申请定位权限，为了获取并展示当前城市的天气信息");
            }
        }).request();
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id for the views registered with this listener in initView.
        switch (v.getId()) {
            //room setting
            case R.id.fl_room_settings:
                startActivity(RoomManagerActivity.class);
                break;
            case R.id.iv_title_expand:
            case R.id.tv_title:
                // Both the title text and its arrow open the house picker below the title.
                houseSelectDialog.show(viewBinding.tvTitle);
                break;
            default:
                break;
        }
    }

    //----------------------------------------RxBus事件----------------------------------------

    /**
     * 有绑定设备
     *
     * @param event 绑定设备成功事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onDeviceBindSuccessEvent(DeviceBindSuccessEvent event) {
        // A bound device reloads the current house's devices; the observer refreshes the visible
        // room.
        viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
    }

    /**
     * 删除设备成功事件
     *
     * @param event 删除设备成功事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onDeviceDeleteSuccessEvent(DeviceDeleteSuccessEvent event) {
        // Same reload as a bind, so the visible room drops the deleted device.
        viewModel.getDeviceList(UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
    }

    /**
     * 切换房间事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onSwitchRoomEvent(SwitchRoomEvent event) {
        // The pager selects the room index the event carries; onPageSelected then reloads that
        // room.
        viewBinding.viewPager.setCurrentItem(event.roomPosition);
    }

    /**
     * 删除家庭数据事件
     *
     * @param event 删除家庭事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseDeletedEvent(HouseDeletedEvent event) {
        // Deleting the current house resets the choice to -1 and does a full reload, so the
        // observer falls back to the first house and reloads its rooms and devices; deleting
        // another house refreshes names only.
        if (UserCacheBean.HouseListBean.getInstance().getCurrentHouseId() == event.houseId) {
            UserCacheBean.HouseListBean.getInstance().setCurrentHouseId(-1);
            viewModel.getHouseList(false);
        } else {
            viewModel.getHouseList(true);
        }
    }

    /**
     * 房间创建事件
     *
     * @param event 房间创建事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomCreatedEvent(RoomCreatedEvent event) {
        // The room observer keeps the current tab unless it is now out of range.
        viewModel.getRoomList();
    }

    /**
     * 房间名称更新成功事件
     *
     * @param event 房间名称更新事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomNameUpdateEvent(RoomNameUpdateEvent event) {
        // A rename only needs new tab titles, which the room observer rebuilds.
        viewModel.getRoomList();
    }

    /**
     * 同意邀请事件
     *
     * @param event 同意邀请事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onAgreeInviteEvent(AgreeInviteEvent event) {
        // Joining another house changes only the house list, so rooms and devices are not
        // reloaded.
        viewModel.getHouseList(true);
    }

    /**
     * 房间删除事件
     *
     * @param event 房间删除事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRoomDeletedEvent(RoomDeletedEvent event) {
        // If the deleted room was the last tab, the room observer moves the pager back to the
        // first room.
        viewModel.getRoomList();
    }

    /**
     * 编辑家庭成功事件
     *
     * @param event 编辑家庭成功事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseNameUpdateEvent(HouseNameUpdateEvent event) {
        // Refreshes the picker entries and the title without reloading rooms.
        viewModel.getHouseList(true);
    }

    /**
     * 创建家庭成功事件
     *
     * @param event 创建家庭成功事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onHouseCreatedEvent(HouseCreatedEvent event) {
        // The new house is listed in the picker but not selected.
        viewModel.getHouseList(true);
    }

    /**
     * 请求刷新令牌过期事件
     *
     * @param event 请求刷新令牌过期事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRefreshTokenExpiredEvent(RefreshTokenExpiredEvent event) {
        LogUtils.d("HttpDataProxyHandler", "onRefreshTokenExpiredEvent called");
        // Every activity but the main one is closed, the login screen is started, and then the
        // host activity itself finishes, so only the login screen remains.
        ActivityUtils.finishOtherActivities(VeldefenMainActivity.class);
        startActivity(LoginBySmsActivity.class);
        getActivity().finish();
    }

    /**
     * on notification event
     *
     * @param event on notification
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onOnNotificationEvent(OnNotificationEvent event) {
        // A new notification may change the unread count, so the badge is refreshed.
        viewModel.getUnreadMessageCount();
    }

    /**
     * on notification open event
     *
     * @param event on notification open
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onOnNotificationOpenedEvent(OnNotificationOpenedEvent event) {
        // Opening a notification may mark a message read.
        viewModel.getUnreadMessageCount();
    }

    /**
     * message center activity finish event
     *
     * @param event on activity finish
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onMessageCenterActivityFinishEvent(MessageCenterActivityFinishEvent event) {
        // The message center may have changed read state, so the count is fetched again on return.
        viewModel.getUnreadMessageCount();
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
            // The dialog is dismissed but the field keeps the reference until a new dialog or
            // onDestroy replaces it.
            appUpdateDialog.dismiss();
        }
        ToastUtils.showShort("下载成功，请立即安装");
    }

    @Override
    public void onDownloadFailed(Throwable throwable) {
        // A failed download just closes the dialog with no message.
        if (appUpdateDialog != null) {
            appUpdateDialog.dismiss();
        }
    }

    private void showAppUpdateDialog(String apkUrl, String versionNo, String versionContent, boolean isForce) {
        // A new dialog is built on each call; confirming starts DownloadService, whose progress
        // comes back through the listener added in onCreate.
        appUpdateDialog = new AppUpdateDialog(getContext())
                .setUpdateListener((View v, Dialog d) -> {
                    //start download
                    Intent intent = new Intent(getActivity(), DownloadService.class);
                    // DownloadService reads the package URL from the "apk_url" extra.
                    intent.putExtra("apk_url", apkUrl);
                    getActivity().startService(intent);
                })
                .setVersionNo(versionNo)
                .setVersionContent(versionContent);
        // A forced update cannot be dismissed by Back or by touching outside.
        appUpdateDialog.setCancelable(!isForce);
        appUpdateDialog.setCanceledOnTouchOutside(!isForce);
        appUpdateDialog.show();
    }

    @Override
    public void onMessage(String message) {
        LogUtils.d("HomePageFragment received webSocket data:" + message);
        // The message is applied to the cached device list first; a result of -1 skips the screen
        // refresh.
        int position = UserCacheBean.DeviceListBean.getInstance().updateDeviceStatus(message);
        if (-1 != position
                && roomPagerAdapter != null
                && roomPagerAdapter.getCurrentFragment() != null) {
            // The visible room reloads from the updated cache; other rooms pick up the change when
            // selected.
            roomPagerAdapter.getCurrentFragment().getRoomDeviceList();//更新当前房间数据
        }
    }
}
