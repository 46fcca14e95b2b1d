/*
 * Checks that the device list shows a device of the currently selected house with its room name
 * and online state. The test puts a house, a room and one online device straight into the server's
 * store. It fills the room and current-house caches, launches the activity, and waits for the list
 * to load before it reads the first row.
 */
package com.veldefen.smart.heatpump.view.activity.device;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.view.activity.me.MeSteps;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.veldefen.smart.heatpump.R.id.*;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static org.junit.Assert.assertEquals;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MyDevicesActivityTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void listsTheCurrentHousesDevices() {
        Store store = TestSupport.server().store;
        long userId = MeSteps.login("13900050009").getLongValue("userId");
        long home = store.createHouse(userId, "家").getLongValue("houseId");
        JSONObject room = store.createRoom(home, "卧室");
        store.devices.add(new JSONObject().fluentPut("id", store.nextId()).fluentPut("deviceName", "热泵")
                .fluentPut("houseId", home).fluentPut("roomId", room.get("id")).fluentPut("userId", userId)
                .fluentPut("detail", new JSONObject().fluentPut("online", 1)));
        // The room list and current house id are cached before the activity is built, so its first
        // load already sees them. The room list is passed as JSON array text holding the single
        // room.
        UserCacheBean.RoomListBean.getInstance().setRoomList("[" + room + "]");
        UserCacheBean.HouseListBean.getInstance().setCurrentHouseId(home);
        MyDevicesActivity activity = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        // The empty view turning GONE signals that the asynchronous load has finished. Reading row
        // 0 any earlier would find no child.
        TestSupport.waitFor("devices", () -> activity.findViewById(tv_empty).getVisibility() == View.GONE);
        View row = MeSteps.row(activity, recycler_view, 0);
        assertEquals("热泵 卧室 在线", text(row, tv_device_name) + " " + text(row, tv_device_room) + " " + text(row, tv_device_state));
    }
}
