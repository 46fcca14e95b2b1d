/*
 * Tests the hotspot pairing path and its failure pages. The class starts one stub hotspot device
 * and points the app at it through system properties. The success test goes from the AP
 * instruction screen through progress to bind success, then runs the started service by hand until
 * the device belongs to the house. The timeout test uses a wrong password, waits out the progress
 * screen, and retries from the failure page with the right one. A third test covers the
 * code-not-found page.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.service.UpdateDeviceSpaceService;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubdevices.HotspotDevice;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigProgressActivityTest {
    private static ApiServer server;
    private static HotspotDevice device;
    private JSONObject house;

    @BeforeClass
    public static void startDevice() throws Exception {
        server = TestSupport.server();
        device = new HotspotDevice(server, "WIFI-HP31", "AA:BB:CC:DD:EE:31", "hp-wifi-201", "HomeNet", "secret31");
        // The host and port tell the app where the device's hotspot endpoint is, in place of a
        // real device.
        System.setProperty("device_ap_host", device.host());
        System.setProperty("device_ap_port", String.valueOf(device.port()));
    }

    @Before
    public void signIn() {
        house = Pairing.signIn(server, "13600000301", "客厅");
        // Only the SSID is shared; each test stores its own password before the pairing starts.
        SPStaticUtils.put("home_wifi_ssid", "HomeNet");
    }

    @Test
    public void hotspotPairingBindsTheDevice() {
        SPStaticUtils.put("home_wifi_pwd", "secret31");
        ConnectDeviceApActivity ap = Robolectric.buildActivity(ConnectDeviceApActivity.class,
                new Intent().putExtra("product_id", "201")).setup().get();
        TextView tips = ap.findViewById(R.id.tv_net_tips);
        // The instruction text names the device's hotspot, so the wait ends once the stub device's
        // name prefix appears.
        TestSupport.waitFor("instruction", () -> tips.getText().toString().contains("WIFI-"));
        assertTrue(ap.findViewById(R.id.btn_next_step).isEnabled());
        ap.findViewById(R.id.btn_next_step).performClick();

        Intent next = shadowOf(ap).getNextStartedActivity();
        DeviceConfigProgressActivity progress = Robolectric.buildActivity(DeviceConfigProgressActivity.class, next).setup().get();
        Intent done = Pairing.nextScreen(progress);
        assertEquals(DeviceBindSuccessActivity.class.getName(), done.getComponent().getClassName());
        JSONObject bound = JSONObject.parseObject(done.getStringExtra("device"));
        assertEquals(device.mac, bound.getString("mac"));

        // Progress starts this service after binding; Robolectric only records it, so the test
        // must run it.
        Intent service = shadowOf(progress).getNextStartedService();
        assertEquals(UpdateDeviceSpaceService.class.getName(), service.getComponent().getClassName());
        // create() followed by startCommand delivers the recorded intent so the service does its
        // work.
        Robolectric.buildService(UpdateDeviceSpaceService.class, service).create().startCommand(0, 1);
        // Polls the server's copy of the bound device until its houseId matches the signed-in
        // house.
        TestSupport.waitFor("device in the house", () -> house.getLongValue("houseId")
                == server.store.deviceById(bound.getString("id")).getLongValue("houseId"));
    }

    @Test
    public void wrongPasswordTimesOutToTheFailurePageWhichRetries() {
        SPStaticUtils.put("home_wifi_pwd", "wrong");
        // Uptime is taken before setup so the elapsed time covers the whole stay on the progress
        // screen.
        long start = SystemClock.uptimeMillis();
        // Built with no intent; the screen reads Wi-Fi from preferences, and the password there is
        // wrong.
        DeviceConfigProgressActivity progress = Robolectric.buildActivity(DeviceConfigProgressActivity.class).setup().get();
        Intent failed = Pairing.nextScreen(progress);
        // nextScreen moves the clock one second per poll, so at least 180 polls happened before
        // the failure screen started.
        assertTrue(SystemClock.uptimeMillis() - start >= 180_000);
        assertEquals(DeviceConfigFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("绑定超时", failed.getStringExtra("fail_info"));
        assertTrue(progress.isFinishing());

        DeviceConfigFailedActivity page = Robolectric.buildActivity(DeviceConfigFailedActivity.class, failed).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_tips1)).getText().toString().startsWith("绑定超时"));
        ((DotEditText) page.findViewById(R.id.et_pwd_input)).setInput("secret31");
        page.findViewById(R.id.btn_retry).performClick();
        // Retry writes the new password to the same preference the progress screen reads.
        assertEquals("secret31", SPStaticUtils.getString("home_wifi_pwd"));
        assertTrue(page.isFinishing());
    }

    /** Reached only from ConnectDeviceApActivity's MAC-list observer, which nothing fires. */
    @Test
    public void codeNotFoundPageLeadsHome() {
        // Built with no intent, as the page needs no extras.
        DeviceCodeNotFoundActivity page = Robolectric.buildActivity(DeviceCodeNotFoundActivity.class).setup().get();
        page.findViewById(R.id.btn_back_to_home_page).performClick();
        assertEquals(VeldefenMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
