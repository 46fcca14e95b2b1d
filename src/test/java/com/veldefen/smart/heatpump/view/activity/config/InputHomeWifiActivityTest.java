/*
 * Checks the home Wi-Fi form: an empty SSID gives a toast and no navigation. A filled form saves
 * SSID and password to preferences and opens the next step for the chosen connection type: the AP
 * screen for Wi-Fi, the scan screen for BLE. The second activity shows that the saved SSID is read
 * back into the form.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import com.veldefen.smart.heatpump.TestSupport;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputHomeWifiActivityTest {

    @Test
    public void storesHomeWifiThenStartsThePairingStepOfItsType() {
        InputHomeWifiActivity wifi = Robolectric.buildActivity(InputHomeWifiActivity.class, new Intent()
                .putExtra("product_id", "201").putExtra("connect_type", ConnectType.WIFI.getType())).setup().get();
        DotEditText ssid = wifi.findViewById(R.id.et_wifi_input);
        // The SSID field is cleared first so the check does not rely on what the field held from
        // earlier preferences.
        ssid.setInput("");
        wifi.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请输入WiFi名称", TestSupport.latestToast());
        // After the validation toast nothing is started, so the queue stays empty.
        assertNull(shadowOf(wifi).getNextStartedActivity());

        ssid.setInput("HomeNet");
        ((DotEditText) wifi.findViewById(R.id.et_pwd_input)).setInput("secret11");
        wifi.findViewById(R.id.btn_next_step).performClick();
        // The preferences are written before navigation, so the later pairing screens can read
        // them.
        assertEquals("HomeNet", SPStaticUtils.getString("home_wifi_ssid"));
        assertEquals("secret11", SPStaticUtils.getString("home_wifi_pwd"));
        Intent next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(ConnectDeviceApActivity.class.getName(), next.getComponent().getClassName());
        // The product id is passed on unchanged from this screen's intent.
        assertEquals("201", next.getStringExtra("product_id"));

        // Built with no product id; only the connection type picks the next screen.
        InputHomeWifiActivity ble = Robolectric.buildActivity(InputHomeWifiActivity.class,
                new Intent().putExtra("connect_type", ConnectType.BLE.getType())).setup().get();
        // The SSID field is filled from the preference saved by the first activity.
        assertEquals("HomeNet", ((DotEditText) ble.findViewById(R.id.et_wifi_input)).getText());
        ble.findViewById(R.id.btn_next_step).performClick();
        assertEquals(DeviceScanActivity.class.getName(), shadowOf(ble).getNextStartedActivity().getComponent().getClassName());
    }
}
