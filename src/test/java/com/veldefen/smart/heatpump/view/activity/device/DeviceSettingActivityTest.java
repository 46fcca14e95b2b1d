/*
 * Checks renaming a device from its settings screen. The test signs in, puts an online device in
 * the stub store and opens settings with its deviceId. Tapping the name row opens a dialog, the
 * new name is entered and confirmed, and the test waits until the store's device has that name.
 */
package com.veldefen.smart.heatpump.view.activity.device;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.config.Pairing;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    @Test
    public void renameSavesTheNewName() {
        Pairing.signIn(server, "13600000601");
        // The store's own object is kept so the wait below sees the server-side rename.
        JSONObject device = server.store.deviceOnline("c0de61", "AA:BB:CC:DD:EE:61", "hp-wifi-201", "热泵热水器");

        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent().putExtra("deviceId", device.getString("deviceId"))).setup().get();
        // Tapping the name row opens the rename dialog.
        settings.findViewById(R.id.v_name_bg).performClick();
        // Gets the dialog just opened by the tap above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DotEditText) dialog.findViewById(R.id.et_edit_input)).setInput("主卧热水器");
        dialog.findViewById(R.id.confirm).performClick();
        // The rename request is asynchronous, so the test polls rather than checking once.
        TestSupport.waitFor("new name on the server", () -> "主卧热水器".equals(device.getString("deviceName")));
    }
}
