// Stand-in for a BLE device in pairing mode, found through the FastBle stand-in's scan: it takes
// the packet the app writes to its characteristic (4-byte little-endian length + JSON
// {ssid, pwd, code}) and then tries to join that Wi-Fi (WifiDevice.join).
package stubdevices;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stubserver.ApiServer;

public final class BleWifiDevice extends WifiDevice {
    public static final String WRITE_CHARACTERISTIC = "0000fed5-0000-1000-8000-00805f9b34fb";

    /** Registers the device with the FastBle stand-in, so a scan finds it. */
    public BleWifiDevice(ApiServer api, String name, String mac, String productKey, String homeSsid, String homePwd) {
        super(api, name, mac, productKey, homeSsid, homePwd);
        BleManager.addSimulatedDevice(new BleDevice(name, mac, -50), this::onWrite);
    }

    private void onWrite(String service, String characteristic, byte[] data) {
        if (!WRITE_CHARACTERISTIC.equalsIgnoreCase(characteristic) || data.length < 4) return;
        int length = ByteBuffer.wrap(data, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (length >= 0 && length <= data.length - 4) join(parse(data, 4, length));
    }
}
