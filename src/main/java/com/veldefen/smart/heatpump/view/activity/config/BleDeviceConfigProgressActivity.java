/*
 * Drives Bluetooth LE network setup for one device, then waits for the cloud to report the
 * binding. loadDataAsync connects to the BleDevice passed in the intent and retries through
 * connectRetryHandler. After the connection and MTU change succeed, sendData writes a
 * length-prefixed JSON frame with the Wi-Fi credentials and a fresh random code. A successful
 * write starts bindHandler, which polls the view model with that code every three seconds. A bind
 * result opens the success page; running out of retries, hitting the poll limit or a 200-second
 * timer opens the failure page, and onDestroy cancels all three handlers and the progress stream.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.veldefen.smart.heatpump.databinding.ActivityBleDeviceConfigProgressBinding;
import com.veldefen.smart.heatpump.service.UpdateDeviceSpaceService;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.vm.config.BleDeviceConfigProgressViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BleDeviceConfigProgressActivity extends BaseVMActivity<BleDeviceConfigProgressViewModel, ActivityBleDeviceConfigProgressBinding> {

    private String productId;
    private String ssid;
    private String pwd;
    /**
     * Placeholder only: sendData overwrites it with a new code before it is framed into the write
     * or handed to the bind poll, so the device and the poll see the same value.
     */
    private String random = "a1b2c3";
    private String productImageUrl;
    /**
     * Both UUIDs are passed as strings to BleManager.write to pick the service and characteristic
     * that receive the Wi-Fi frame.
     */
    private String uuid_service = "0000fee7-0000-1000-8000-00805f9b34fb";
    private String write_characteristic_uuid = "0000fed5-0000-1000-8000-00805f9b34fb";
    private BleDevice bleDevice;
    private Disposable progressDisposable;
    /**
     * Holds only the 200-second overall timeout; initObserver removes it on a bind success and
     * onDestroy clears it.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the guard that startQueryBindResult checks, so a new instance of this flow can
        // start polling again.
        isQueryStarted = false; //在onDestroy()方法里修改查询标识
        BleManager.getInstance().disconnectAllDevice();
        // After every device is disconnected, the shared BleManager is torn down; the removals
        // below stop queued retry, poll and timeout callbacks from acting on a finished activity.
        BleManager.getInstance().destroy();
        if (bindHandler != null) {
            bindHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (connectRetryHandler != null) {
            connectRetryHandler.removeCallbacksAndMessages(null);
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("连接设备");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        super.initData();
        // Credentials are read from shared preferences under these keys and are framed as they are
        // into the JSON written to the device.
        ssid = SPStaticUtils.getString("home_wifi_ssid");
        pwd = SPStaticUtils.getString("home_wifi_pwd");
        try {
            productId = getIntent().getStringExtra("product_id");
        } catch (Exception ignored) {

        }
        try {
            productImageUrl = getIntent().getStringExtra("product_image_url");
        } catch (Exception ignored) {

        }
        try {
            bleDevice = getIntent().getParcelableExtra("ble_device");
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
        // Without a device extra no connection is tried, but the timeout below is still posted, so
        // the page ends on the failure screen after 200 seconds.
        if (bleDevice != null) {
            connectBleDevice();
        }
        // 200000 ms is 200 s; only a bind success or onDestroy removes this timer, so it also ends
        // the flow after an MTU or write failure, which only log and toast.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果200秒内没有配网成功就提示配网失败，进入配网失败页面
                Intent intent = new Intent(BleDeviceConfigProgressActivity.this, DeviceConfigFailedActivity.class);
                intent.putExtra("fail_info", "绑定超时");
                intent.putExtra("product_image_url", productImageUrl);
                startActivity(intent);
                finish();
            }
        }, 200000);
        startProgress();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // Removes the pending poll and the timeout first so neither can open the failure page
        // after this success.
        viewModel.getBindSuccessLiveData().observe(this, s -> {
            bindHandler.removeCallbacksAndMessages(null);
            timeoutHandler.removeCallbacksAndMessages(null);
            Intent intentService = new Intent(BleDeviceConfigProgressActivity.this, UpdateDeviceSpaceService.class);
            // The device id for UpdateDeviceSpaceService comes from the "id" field of the JSON
            // result; if parsing fails the service is not started, but the success page still
            // opens with the raw string.
            try {
                JSONObject jsonObject = JSONObject.parseObject(s);
                String deviceId = jsonObject.getString("id");
                intentService.putExtra("deviceId", deviceId);
                startService(intentService);
            } catch (Exception e) {

            }
            Intent intent = new Intent(BleDeviceConfigProgressActivity.this, DeviceBindSuccessActivity.class);
            intent.putExtra("device", s);
            intent.putExtra("product_image_url", productImageUrl);
            startActivity(intent);
            finish();
        });
    }

    private void connectBleDevice() {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.d("onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.e("onConnectFail:" + exception.getDescription());
                // Each failure queues one retry on connectRetryHandler, which counts attempts and
                // gives up after ten.
                connectRetryHandler.sendEmptyMessage(1);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Resets the retry count and drops any queued retry so a stale message cannot
                // start a second connection.
                retryTimes = 0;
                connectRetryHandler.removeCallbacksAndMessages(null);

                // Asks for an MTU of 240 bytes; only onMtuChanged goes on to sendData, so the
                // credentials are written after the MTU exchange, and a failure here only logs and
                // toasts.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        LogUtils.d("onSetMTUFailure exception=" + exception.getDescription());
                        ToastUtils.showShort("onSetMTUFailure:" + exception.getDescription());
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        LogUtils.d("onMtuChanged mtu=" + mtu);
                        ToastUtils.showShort("onMtuChanged mtu=" + mtu);
                        sendData(gatt);
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.d("onDisConnected");
            }
        });
    }

    private void sendData(BluetoothGatt gatt) {
        gatt.getService(UUID.fromString(uuid_service));
        // Removing the hyphens from a random UUID leaves 32 hex characters; storing it in the
        // field lets startQueryBindResult poll with the same code the device receives.
        random = UUID.randomUUID().toString().replaceAll("-", "");
        // getHomeWifiData puts the field random into the JSON, which equals the argument here
        // because the field was assigned on the line above.
        BleManager.getInstance().write(bleDevice, uuid_service, write_characteristic_uuid, getHomeWifiData(random),
                false, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d("onWriteSuccess:current=" + current + ",total=" + total);
                        ToastUtils.showShort("onWriteSuccess");
                        // startQueryBindResult ignores repeated calls, so a further success
                        // callback does not start a second poll loop.
                        startQueryBindResult();
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.e("onWriteFailure:" + exception.getDescription());
                        ToastUtils.showShort("onWriteFailure:" + exception.getDescription());
                    }
                });

    }

    /**
     * 协议封包
     * 4 字节长度 + 协议数据
     */
    private byte[] getHomeWifiData(String randomCode) {
        // The frame is a 4-byte little-endian length followed by the UTF-8 JSON with ssid, pwd and
        // code; a 50-byte JSON gives a 54-byte array that starts 0x32 0x00 0x00 0x00.
        LogUtils.d("sendHomeWifi called and randomCode is:" + randomCode);
        JSONObject jo = new JSONObject();
        try {
            jo.put("ssid", ssid);
            jo.put("pwd", pwd);
            jo.put("code", random);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = jo.toString();
        // The length counts UTF-8 bytes, not chars, so an SSID or password with non-ASCII
        // characters still gets a correct prefix.
        int length = json.getBytes(StandardCharsets.UTF_8).length;//4位以外的字节长度
        byte[] data = new byte[length + 4];
        System.arraycopy(intToBytes(length), 0, data, 0, 4);//1.拷贝富文本前4位数据（协议长度值用4字节表示）
        System.arraycopy(json.getBytes(StandardCharsets.UTF_8), 0, data, 4, length);//2.拷贝富文本的数据
        // 数据中含有WIFI密码，只记录长度
        LogUtils.d("getHomeWifiData length is:" + data.length);
        return data;
    }

    private volatile int retryTimes = 0;

    @SuppressLint("HandlerLeak")
    private Handler connectRetryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Allows ten retries after the first attempt: the eleventh failure finds retryTimes at
            // 10, resets it and opens the failure page with a hint about location permission and
            // the location setting.
            if (retryTimes < 10) {
                retryTimes++;
                connectBleDevice();
            } else {
                ToastUtils.showLong("无法连接蓝牙，请确认是否开启了定位权限和功能");
                retryTimes = 0;
                Intent intent = new Intent(BleDeviceConfigProgressActivity.this, DeviceConfigFailedActivity.class);
                intent.putExtra("fail_info", "无法连接蓝牙");
                intent.putExtra("product_image_url", productImageUrl);
                startActivity(intent);
                finish();
            }
        }
    };

    private int bindQueryCount = 0;
    /**
     * Each message carries the random code in obj and reschedules itself 3 s later, so polling
     * goes on until a success removes its messages, the limit is hit, or onDestroy clears it.
     */
    private Handler bindHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String randomCode = (String) msg.obj;
            bindQueryCount++;
            // The first poll runs 3 s after the write and the count is checked before each query,
            // so 60 queries go out and the 61st message, about 183 s after the write, ends with
            // the bind timeout.
            if (bindQueryCount > 60) {
                bindHandler.removeCallbacksAndMessages(null);
                handleBindFailed("绑定超时");
                return;
            }
            // bleDevice is non-null here because polling starts only after a write to a connected
            // device, and loadDataAsync connects only when the extra was present.
            viewModel.bindByRandomCode(randomCode, bleDevice.getName());

            Message newMsg = Message.obtain();
            newMsg.what = 1;
            newMsg.obj = randomCode;
            bindHandler.sendMessageDelayed(newMsg, 3000);
        }
    };

    private volatile boolean isQueryStarted = false; //防止重复启动绑定查询

    private void startQueryBindResult() {
        if (isQueryStarted) return; // 已经启动过就不再次发送
        isQueryStarted = true;

        Message msg = Message.obtain();
        msg.what = 1;
        // The field holds the code sendData has just written to the device.
        msg.obj = random;
        bindHandler.sendMessageDelayed(msg, 3000); // 首次延迟3秒
    }

    private void startProgress() {
        // Emits 0, 1, 2 and so on every 800 ms on the main thread; the bar shows value + 1, and
        // disposing at value 98 stops it at 99 after about 79 s, well before the 200-second
        // timeout.
        Observable.interval(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onNext and onDestroy can dispose the stream.
                        progressDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        viewBinding.hProgressView.setProgress(value + 1);
                        if (98 == value) {
                            progressDisposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void handleBindFailed(String reason) {
        // Used for the poll limit; the timeout and retry paths build the same intent inline.
        Intent intent = new Intent(BleDeviceConfigProgressActivity.this, DeviceConfigFailedActivity.class);
        intent.putExtra("fail_info", reason);
        intent.putExtra("product_image_url", productImageUrl);
        startActivity(intent);
        finish();
    }

    /**
     * 整形转换成4字节的byte数组
     */
    public static byte[] intToBytes(int i) {
        // Least significant byte first: 300 (0x012C) becomes 0x2C, 0x01, 0x00, 0x00, so the length
        // prefix is little-endian.
        byte[] bytes = new byte[4];
        bytes[3] = (byte) ((i >> 24) & 0xFF);
        bytes[2] = (byte) ((i >> 16) & 0xFF);
        bytes[1] = (byte) ((i >> 8) & 0xFF);
        bytes[0] = (byte) (i & 0xFF);
        return bytes;
    }
}
