/*
 * Drives the Bluetooth pairing flow from the device scan screen to the bind result. In the success
 * case it scans, rescans and taps the row for this test's stub device, then runs the progress
 * screen's clock until the bind success screen starts. In the failure case it reaches the failed
 * screen with a Bluetooth error. Each test signs in afresh and stores the home Wi-Fi the pairing
 * step reads.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.clj.fastble.data.BleDevice;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.fragment.config.DeviceScannedFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubdevices.BleWifiDevice;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BleDeviceConfigProgressActivityTest {
    /**
     * Shared by every test in the class and set once in startServer, before any device is built
     * against it.
     */
    private static ApiServer server;
    /**
     * Rebuilt before each test, so each test has its own stub device on the shared server.
     */
    private BleWifiDevice device;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    @Before
    public void signIn() {
        // row() finds the scanned entry by this name, so the name and the stored Wi-Fi below must
        // stay in step with what the test expects.
        device = new BleWifiDevice(server, "HP-BLE-41", "AA:BB:CC:DD:EE:41", "hp-ble-202", "HomeNet", "secret41");
        Pairing.signIn(server, "13600000401", "卧室");
        // Bluetooth is switched on before any scan screen is built, so scanning can start during
        // setup().
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The pairing step reads the home Wi-Fi from these preferences rather than from the
        // intent.
        SPStaticUtils.put("home_wifi_ssid", "HomeNet");
        SPStaticUtils.put("home_wifi_pwd", "secret41");
    }

    @Test
    public void scanThenPairOverBle() {
        // The product id and image travel through the scan and progress screens, and the final
        // asserts check them on the success intent.
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, new Intent()
                .putExtra("product_id", "202").putExtra("product_image_url", "ble.png")).setup().get();
        TestSupport.waitFor("scan result", () -> holder(scan) instanceof DeviceScannedFragment);
        assertTrue(row(scan) != null);
        // The fragment from the first scan is kept so the wait below can tell when the rescan has
        // replaced it.
        Fragment first = holder(scan);
        scan.findViewById(R.id.btn_add_device).performClick();
        // Checking the type alone is not enough here, because the old scanned fragment would
        // already pass before the rescan finished.
        TestSupport.waitFor("rescan", () -> holder(scan) instanceof DeviceScannedFragment && holder(scan) != first);
        // row() returns null if the device is not listed, so this click would then fail with a
        // NullPointerException.
        row(scan).performClick();

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals("202", next.getStringExtra("product_id"));
        BleDeviceConfigProgressActivity progress = Robolectric.buildActivity(BleDeviceConfigProgressActivity.class, next).setup().get();
        // The screen under test only shows up after the clock is run forward.
        Intent done = Pairing.nextScreen(progress);
        assertEquals(DeviceBindSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(device.mac, JSONObject.parseObject(done.getStringExtra("device")).getString("mac"));
        assertEquals("ble.png", done.getStringExtra("product_image_url"));
    }

    @Test
    public void unreachableDeviceFailsAfterRetries() {
        // No stub device answers at this address, and the intent carries no product id or Wi-Fi
        // data.
        Intent intent = new Intent().putExtra("ble_device", new BleDevice("HP-GONE", "AA:BB:CC:DD:EE:49", -80));
        BleDeviceConfigProgressActivity progress = Robolectric.buildActivity(BleDeviceConfigProgressActivity.class, intent).setup().get();
        Intent failed = Pairing.nextScreen(progress);
        assertEquals(DeviceConfigFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("无法连接蓝牙", failed.getStringExtra("fail_info"));
        // The toast gives a longer message than fail_info; the test checks both texts.
        assertEquals("无法连接蓝牙，请确认是否开启了定位权限和功能", TestSupport.latestToast());
    }

    /**
     * The scan activity swaps fragments in this holder, so the current fragment shows which step
     * it is on.
     */
    private static Fragment holder(DeviceScanActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_holder);
    }

    /** The scanned list's row of this test's device. */
    private View row(DeviceScanActivity scan) {
        RecyclerView list = scan.findViewById(R.id.recycler_view);
        // Waits for at least one row before searching; with no match after that, the method
        // returns null instead of waiting longer.
        TestSupport.waitFor("device rows", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (device.name.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
