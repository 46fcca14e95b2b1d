/*
 * Checks that choosing a room on the bind success screen binds the device to that room. It first
 * taps complete with no room chosen and expects a toast and no navigation. It then picks the
 * bedroom tag and completes again. It expects the main screen to open for that room, one bind
 * event on RxBus, and the device's room and house set in the stub store.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.event.DeviceBindSuccessEvent;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DeviceBindSuccessActivityTest {
    private static ApiServer server;
    /**
     * Filled by onBound while this test is registered on RxBus, so it counts bind events from the
     * successful completion only.
     */
    private final List<DeviceBindSuccessEvent> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    /**
     * RxBus finds this method by its annotation once register(this) is called.
     */
    @Subscribe
    public void onBound(DeviceBindSuccessEvent event) {
        events.add(event);
    }

    @Test
    public void chosenRoomGetsTheDevice() {
        JSONObject house = Pairing.signIn(server, "13600000501", "客厅", "卧室");
        // The store is shared across tests, so a room is matched by both name and this user's
        // house id.
        JSONObject bedroom = Store.first(server.store.rooms, r -> "卧室".equals(r.getString("name"))
                && r.getLongValue("houseId") == house.getLongValue("houseId"));
        JSONObject device = server.store.deviceOnline("c0de51", "AA:BB:CC:DD:EE:51", "hp-wifi-201", "热泵热水器");
        DeviceBindSuccessActivity page = Robolectric.buildActivity(DeviceBindSuccessActivity.class,
                new Intent().putExtra("device", device.toJSONString())).setup().get();
        ViewGroup tags = page.findViewById(R.id.tag_flow_layout);
        // The two rooms created in signIn each give one tag.
        TestSupport.waitFor("rooms", () -> tags.getChildCount() == 2);

        page.findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择设备所在房间", TestSupport.latestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Registered only for the second click, so the earlier click with no room cannot add an
        // event.
        RxBus.get().register(this);
        // Index 1 is the second room created, the bedroom, which matches the id checked below.
        tags.getChildAt(1).performClick();
        page.findViewById(R.id.btn_complete).performClick();
        // Peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestSupport.waitFor("main screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        RxBus.get().unregister(this);
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(VeldefenMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("intent_action", 0));
        assertEquals(bedroom.getLongValue("id"), main.getLongExtra("select_room_id", 0));
        assertEquals(1, events.size());
        // These two checks read the same JSON object the store returned, so they only pass if the
        // bind updated it on the server side.
        assertEquals(bedroom.getLongValue("id"), device.getLongValue("roomId"));
        assertEquals(house.getLongValue("houseId"), device.getLongValue("houseId"));
    }
}
