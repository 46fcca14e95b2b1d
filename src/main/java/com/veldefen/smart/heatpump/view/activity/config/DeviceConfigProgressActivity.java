/*
 * Drives adding a device: it opens a socket to the device at a configurable host and port and
 * sends it the home Wi-Fi name, password and a fresh random code. It then polls through the view
 * model's bindByRandomCode until bind success is published. initData reads the credentials from
 * shared preferences and builds the connection manager, which loadDataAsync and the
 * location-permission callback later connect. Three timers run on the main looper: a progress bar,
 * a 200-second overall timeout and a 3-second bind poll, and onDestroy cancels all three and
 * closes the socket. Bind success, code or poll failure and the overall timeout each close this
 * screen after starting either the success or the failed activity.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.veldefen.smart.base.utils.netmonitor.WifiNetworkEventListener;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityDeviceConfigProgressBinding;
import com.veldefen.smart.heatpump.model.bean.HomeWifiBean;
import com.veldefen.smart.heatpump.service.UpdateDeviceSpaceService;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.config.DeviceConfigProgressViewModel;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DeviceConfigProgressActivity
        extends BaseVMActivity<DeviceConfigProgressViewModel, ActivityDeviceConfigProgressBinding>
        implements WifiNetworkEventListener {

    /**
     * Home Wi-Fi name and password from shared preferences, passed unchanged into the bean sent to
     * the device.
     */
    private String ssid;
    private String pwd;
    private String productId;
    private String productImageUrl;
    /**
     * Set in onSubscribe so both the tick handler and onDestroy can stop the progress stream.
     */
    private Disposable progressDisposable;

    /**
     * Created in initData; loadDataAsync and onLocationPermissionGranted call it without a null
     * check, so initData must run before both.
     */
    private IConnectionManager connectionManager;
    /**
     * Replaced with a fresh UUID-based code on each successful connection; startQueryBindResult
     * queries whatever value this holds when it is called.
     */
    private String random = "a1b2c3";

    /**
     * Holds only the overall timeout runnable, so clearing its callbacks cancels that timeout.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("连接设备");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        super.initData();
        ssid = SPStaticUtils.getString("home_wifi_ssid");
        pwd = SPStaticUtils.getString("home_wifi_pwd");
        productId = getIntent().getStringExtra("product_id");
        productImageUrl = getIntent().getStringExtra("product_image_url");
        initConnectManager();
    }

    /**
     * Does not call super, so back never closes the screen directly; only the dialog's cancel
     * button finishes it, while the sure button just closes the dialog and keeps waiting.
     */
    @Override
    public void onBackPressed() {
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setTitle("要放弃添加设备吗？")
                .setContent("请稍后，设备正在努力联网中")
                .setCancel("放弃")
                .setSure("再等等")
                .setSureListener((v, dialog) -> dialog.dismiss())
                .setCancelListener((v, dialog) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The socket is disconnected and the adapter unregistered so it no longer receives this
        // connection's events.
        if (connectionManager != null) {
            connectionManager.disconnect();
            connectionManager.unRegisterReceiver(socketActionAdapter);
            connectionManager = null;
        }
        super.onDestroy();
        // Pending poll and timeout messages would otherwise still run after destruction and could
        // start further queries or the failed screen.
        if (bindHandler != null) {
            bindHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // The image URL is read from the launching intent in initData, which must therefore
        // already have run.
        Glide.with(this).load(productImageUrl).into(viewBinding.ivProduct);
        // Equal start and end colors draw the bar in one solid color.
        viewBinding.hProgressView.setStartColor(getResources().getColor(R.color.colorAccent));
        viewBinding.hProgressView.setEndColor(getResources().getColor(R.color.colorAccent));
        // Connecting is also triggered from onLocationPermissionGranted; both callers check
        // isConnect, so whichever runs second skips the connect when already connected.
        checkLocationPermission();
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Fires 200000 ms (200 s) after loading unless bind success clears it, and reports a
        // timeout through the failed screen.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(DeviceConfigProgressActivity.this, DeviceConfigFailedActivity.class);
                intent.putExtra("fail_info", "绑定超时");
                intent.putExtra("product_image_url", productImageUrl);
                startActivity(intent);
                finish();
            }
        }, 200000);
        startProgress();
        if (!connectionManager.isConnect()) {
            connectionManager.connect();
        }
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // An empty code counts as failure; any other code starts bind polling, which queries the
        // field random rather than this code.
        viewModel.getRandomCodeLiveData().observe(this, (String code) -> {
            if (TextUtils.isEmpty(code)) {
                handleBindFailed("获取随机数异常");
            } else {
                startQueryBindResult();
            }
        });
        viewModel.getRandomCodeFailedLiveData().observe(this, e -> handleBindFailed("获取随机数异常"));
        // Stops both timers first, so neither a later poll nor the timeout can open the failed
        // screen after success.
        viewModel.getBindSuccessLiveData().observe(this, data -> {
            bindHandler.removeCallbacksAndMessages(null);
            timeoutHandler.removeCallbacksAndMessages(null);
            Intent service = new Intent(this, UpdateDeviceSpaceService.class);
            // The service starts only if data parses and yields an id; a parse exception is caught
            // and ignored, and the flow still moves on to the success screen.
            try {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String deviceId = jsonObject.getString("id");
                service.putExtra("deviceId", deviceId);
                startService(service);
            } catch (Exception e) {
            }
            Intent intent = new Intent(this, DeviceBindSuccessActivity.class);
            intent.putExtra("device", data);
            intent.putExtra("product_image_url", productImageUrl);
            startActivity(intent);
            finish();
        });
    }

    private void startQueryBindResult() {
        // handleMessage re-posts a what=1 message each round, so while a chain runs a second
        // caller, such as a later socket reply, joins it instead of starting another.
        if (bindHandler.hasMessages(1)) return; // one polling chain only
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = random;
        // The first bind query runs 3 s after polling starts.
        bindHandler.sendMessageDelayed(msg, 3000);
    }

    private void startProgress() {
        // Ticks every 800 ms and tick n sets progress n+1, so after 99 ticks, about 79 s, the bar
        // reaches 99 and the stream is disposed.
        Observable.interval(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        viewBinding.hProgressView.setProgress(number + 1);
                        // number starts at 0, so 98 is the 99th emission, the one that sets
                        // progress 99.
                        if (98 == number) {
                            progressDisposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    private void sendHomeWifi(String randomCode) {
        LogUtils.d("sendHomeWifi called and randomCode is:" + randomCode);
        // When the phone is not on Wi-Fi, the Wi-Fi settings screen opens and the credentials are
        // not sent on this connection; nothing here retries the send.
        if (!NetworkUtils.isWifiConnected()) {
            LogUtils.e("network is not wifi, can't find device");
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return;
        }
        HomeWifiBean homeWifiBean = new HomeWifiBean(ssid, pwd, randomCode);
        connectionManager.send(homeWifiBean);
    }

    /**
     * Shared exit for code and poll failures: shows the failed screen with the given reason and
     * the product image, then closes this one.
     */
    private void handleBindFailed(String failInfo) {
        Intent intent = new Intent(this, DeviceConfigFailedActivity.class);
        intent.putExtra("fail_info", failInfo);
        intent.putExtra("product_image_url", productImageUrl);
        startActivity(intent);
        finish();
    }

    // Polls the bind result every 3 seconds, giving up after 60 attempts
    private Handler bindHandler = new Handler(Looper.getMainLooper()) {
        // A handler field that is never reset, so it counts every poll made while this activity
        // lives.
        private int count = 0;

        @Override
        public void handleMessage(Message msg) {
            String randomCode = (String) msg.obj;
            count++;
            // Messages 1 to 60 each call bindByRandomCode; the 61st, about 183 s after polling
            // began, gives up, and the 200 s overall timeout may fire first if polling started
            // late.
            if (count > 60) {
                bindHandler.removeCallbacksAndMessages(null);
                handleBindFailed("绑定超时");
            } else {
                viewModel.bindByRandomCode(randomCode);
                Message nextMessage = Message.obtain();
                nextMessage.what = 1;
                nextMessage.obj = randomCode;
                // The code travels in msg.obj, so every round of one chain queries the same code
                // even if random is reassigned later.
                bindHandler.sendMessageDelayed(nextMessage, 3000);
            }
        }
    };

    private void initConnectManager() {
        // Created on the thread that runs initConnectManager, so socket callbacks are posted to
        // that thread's looper.
        Handler handler = new Handler();
        // Host and port can be overridden through system properties; otherwise the defaults shown
        // here are used.
        final ConnectionInfo info = new ConnectionInfo(System.getProperty("device_ap_host", "10.10.100.254"), Integer.getInteger("device_ap_port", 8899));
        OkSocketOptions okSocketOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(10)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
        connectionManager = OkSocket.open(info).option(okSocketOptions);
        connectionManager.registerReceiver(socketActionAdapter);
    }

    private SocketActionAdapter socketActionAdapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            LogUtils.d("onSocketConnectionSuccess info=:" + info.toString() + " and action=" + action);
            LogUtils.d("onSocketConnectionSuccess this=" + this);
            // A new 32-character hex code per connection (a UUID with its four hyphens removed),
            // sent with the credentials and later used for polling.
            random = UUID.randomUUID().toString().replaceAll("-", "");
            LogUtils.d("random is :" + random);
            sendHomeWifi(random);
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            if (e != null) {
                LogUtils.e("异常断开(Disconnected with exception):" + e.getMessage());
            } else {
                LogUtils.e("正常断开(Disconnect Manually)");
            }
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            LogUtils.e("连接失败(Connecting Failed):" + e.getMessage());
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            String str = new String(data.getBodyBytes(), Charset.forName("utf-8"));
            LogUtils.d("onSocketReadResponse:" + str);
            // Any reply from the device starts polling, whatever its content; the body is only
            // logged.
            if (TextUtils.isEmpty(random)) return;
            startQueryBindResult();
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            // The written payload carries the Wi-Fi password, so only its size is logged
            byte[] body = data.parse();
            LogUtils.d("onSocketWriteResponse: " + body.length + " bytes");
            LogUtils.d("onSocketWriteResponse: this=" + this);
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            String str = new String(data.parse(), Charset.forName("utf-8"));
            LogUtils.d("onPulseSend:" + str);
        }
    };

    @Override
    public void onWifiDisconnected(WifiInfo wifiInfo) {
        LogUtils.d("test111", "onWifiDisconnected this=" + this);
    }

    @Override
    public void onWifiConnected(WifiInfo wifiInfo) {
        LogUtils.d("test111", "onWifiConnected this=" + this);
    }

    @Override
    protected void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        // Same guarded connect as in loadDataAsync, so this does nothing if the socket is already
        // connected.
        if (!connectionManager.isConnect()) {
            connectionManager.connect();
        }
    }
}
