// Stand-in for FastBle's BleManager: no radio here, the devices are simulated peripherals registered by tests.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In this stub scan, connect, MTU and write answer from simulated peripherals that tests register
 * with addSimulatedDevice, not from real Bluetooth LE devices.
 */
public class BleManager {

    /** A simulated peripheral: receives what the app writes to it. */
    public interface Peripheral {
        void onWrite(String serviceUuid, String charUuid, byte[] data);
    }

    private static final BleManager INSTANCE = new BleManager();
    private static final Map<String, BleDevice> DEVICES = new LinkedHashMap<>();
    private static final Map<String, Peripheral> PERIPHERALS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGatt> gatts = new LinkedHashMap<>();
    private final Map<String, BleGattCallback> gattCallbacks = new HashMap<>();
    private final Map<String, BleDevice> connected = new HashMap<>();
    private Application context;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void addSimulatedDevice(BleDevice device, Peripheral peripheral) {
        DEVICES.put(device.getMac(), device);
        PERIPHERALS.put(device.getMac(), peripheral);
    }

    private static synchronized Peripheral peripheral(BleDevice device) {
        return device == null ? null : PERIPHERALS.get(device.getMac());
    }

    public void init(Application application) {
        context = application;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(BleScanCallback callback) {
        final List<BleDevice> found;
        synchronized (BleManager.class) {
            found = new ArrayList<>(DEVICES.values());
        }
        final boolean enabled = isBlueEnable();
        mainHandler.post(() -> {
            callback.onScanStarted(enabled);
            if (!enabled) return;
            for (BleDevice device : found) {
                callback.onScanning(device);
            }
            // Reported at once here, while FastBle calls onScanFinished only when its scan timeout
            // runs out, ten seconds by default.
            callback.onScanFinished(found);
        });
    }

    /**
     * Returns nothing here, while FastBle's connect returns the BluetoothGatt it opens.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        mainHandler.post(() -> {
            if (!isBlueEnable() || peripheral(device) == null || !BluetoothAdapter.checkBluetoothAddress(device.getMac())) {
                callback.onConnectFail(device, new BleException("device not found: " + (device == null ? null : device.getMac())));
                return;
            }
            BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac())
                    .connectGatt(context, false, new BluetoothGattCallback() {
                    });
            gatts.put(device.getMac(), gatt);
            gattCallbacks.put(device.getMac(), callback);
            connected.put(device.getMac(), device);
            callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
        });
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        mainHandler.post(() -> {
            if (device != null && gatts.containsKey(device.getMac())) {
                // Any mtu is reported as granted here, while FastBle fails values above 512 or
                // below 23 and reports what the peripheral accepts.
                callback.onMtuChanged(mtu);
            } else {
                callback.onSetMTUFailure(new BleException("device is not connected"));
            }
        });
    }

    /** The whole packet goes to the peripheral in one write, whatever split says. */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data,
                      boolean split, BleWriteCallback callback) {
        mainHandler.post(() -> {
            Peripheral peripheral = peripheral(device);
            if (peripheral == null || !gatts.containsKey(device.getMac())) {
                callback.onWriteFailure(new BleException("device is not connected"));
                return;
            }
            peripheral.onWrite(serviceUuid, characteristicUuid, data);
            // Always one of one here, while FastBle with split on cuts data longer than 20 bytes
            // (its default) into packets and reports each.
            callback.onWriteSuccess(1, 1, data);
        });
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(gatts.keySet())) {
            BluetoothGatt gatt = gatts.remove(mac);
            gatt.disconnect();
            gatt.close();
            gattCallbacks.remove(mac).onDisConnected(true, connected.remove(mac), gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
