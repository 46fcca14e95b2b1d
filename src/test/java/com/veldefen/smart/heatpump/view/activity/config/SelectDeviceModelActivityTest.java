/*
 * Checks that a GPRS model's QR route binds a device. The test signs in with one room and caches
 * that room list. It makes an online device whose code is its MAC, opens the single model in
 * category 12, and types the code into the QR screen. It then waits for the success toast and
 * checks that the device's house and room were set in the store.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bertsir.zbar.QRActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceModelActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    /** A GPRS model goes to the QR scan, which binds the scanned device. */
    @Test
    public void qrScanBindsGprsDevice() {
        JSONObject house = Pairing.signIn(server, "13600000201", "书房");
        // Takes the one room of this user's house, since the shared store also holds other tests'
        // rooms.
        JSONObject room = Store.first(server.store.rooms, r -> r.getLongValue("houseId") == house.getLongValue("houseId"));
        // The room list cache is set by hand as a JSON array with this one room.
        UserCacheBean.RoomListBean.getInstance().setRoomList("[" + room + "]");
        // The first argument is the code the QR screen later submits, here equal to the MAC.
        JSONObject gprs = server.store.deviceOnline("AA:BB:CC:DD:EE:21", "AA:BB:CC:DD:EE:21", "hp-gprs-301", "商用热泵机组");

        SelectDeviceModelActivity select = Robolectric.buildActivity(SelectDeviceModelActivity.class,
                new Intent().putExtra("category_id", 12)).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Category 12 has a single model, the GPRS one.
        TestSupport.waitFor("models", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        scan(select, "AA:BB:CC:DD:EE:21");
        TestSupport.waitFor("bound", () -> "设备绑定成功".equals(TestSupport.latestToast()));
        // The assertions read the store's own object, so they see the bind made on the server.
        assertEquals(house.getLongValue("houseId"), gprs.getLongValue("houseId"));
        assertEquals(room.getLongValue("id"), gprs.getLongValue("roomId"));
    }

    /**
     * Takes the started QR intent and types the code into the QR screen's edit field. Clicking its
     * button then submits the code in place of a camera scan.
     */
    private static void scan(SelectDeviceModelActivity select, String code) {
        Intent qr = shadowOf(select).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), qr.getComponent().getClassName());
        QRActivity camera = Robolectric.buildActivity(QRActivity.class, qr).setup().get();
        ((EditText) camera.findViewById(android.R.id.edit)).setText(code);
        camera.findViewById(android.R.id.button1).performClick();
    }
}
