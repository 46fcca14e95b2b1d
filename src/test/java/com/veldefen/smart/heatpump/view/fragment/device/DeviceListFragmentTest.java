/*
 * Tests the per-room device list shown in the home page's pager. Its static helpers are shared
 * with the home page test: device adds a device to a room with an online flag and a power value,
 * onoff reaches the power entry, page returns the pager's current fragment, and card waits for a
 * bound view holder before returning a child view. login, rooms and home come from
 * VeldefenMainActivityTest through its static import. Each test builds the main activity through
 * controller, and close takes it through pause, stop and destroy.
 */
package com.veldefen.smart.heatpump.view.fragment.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.config.SelectDeviceCategoryActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.adapter.RoomPagerAdapter;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenHomePageFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    /**
     * One store for the class; the tests add devices to it and read power values and deletions
     * back from it.
     */
    private static Store store;
    private ActivityController<VeldefenMainActivity> controller;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    public static JSONObject device(Store store, JSONObject room, String name, int online, String onoff) {
        // "M" plus nextId gives each device a unique value in that argument; the record is then
        // tied to the room's house and id.
        JSONObject device = store.deviceOnline("", "M" + store.nextId(), "", name)
                .fluentPut("houseId", room.get("houseId")).fluentPut("roomId", room.get("id"));
        // The online flag drives the card's status text: 1 shows 在线 and 0 shows 离线.
        device.getJSONObject("detail").put("online", online);
        // The power value is a string: "1" shows the on icon and "0" the off icon.
        onoff(device).put("value", onoff);
        return device;
    }

    public static JSONObject onoff(JSONObject device) {
        // The power state lives in the first entry of the detail's services array.
        return device.getJSONObject("detail").getJSONArray("services").getJSONObject(0);
    }

    public static DeviceListFragment page(VeldefenHomePageFragment home) {
        // The adapter's current fragment follows setCurrentItem, so after switching pages this
        // returns the new room's list.
        return ((RoomPagerAdapter) home.viewBinding.viewPager.getAdapter()).getCurrentFragment();
    }

    private static RecyclerView list(DeviceListFragment page) {
        return page.viewBinding.recyclerView;
    }

    public static View card(DeviceListFragment page, int position, int id) {
        // Until the devices arrive, position 0 holds the adapter's empty view.
        TestSupport.waitFor("card " + position, () -> list(page).findViewHolderForAdapterPosition(position) != null
                && list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null);
        // The holder is looked up again after the wait because the list may have rebound it.
        return list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static int powerIcon(DeviceListFragment page, int position) {
        // getCreatedFromResId gives the drawable's resource id, so the icon can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) card(page, position, R.id.iv_power_switch)).getDrawable()).getCreatedFromResId();
    }

    public static String name(DeviceListFragment page, int position) {
        return text(card(page, position, R.id.tv_device_name));
    }

    public static String text(View view) {
        // A missing view gives null instead of throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static int count(DeviceListFragment page) {
        return list(page).getAdapter().getItemCount();
    }

    private VeldefenHomePageFragment open(int rooms) {
        controller = Robolectric.buildActivity(VeldefenMainActivity.class).setup();
        // The room count is passed on to the shared home helper together with the set-up activity.
        return home(controller, rooms);
    }

    @Test
    public void roomsShowTheirDevicesEmptyViewAndPullToRefresh() {
        List<JSONObject> rooms = rooms(store, login(store, "13700000201", "客厅", "卧室"));
        device(store, rooms.get(0), "热泵A", 1, "1");
        device(store, rooms.get(0), "热泵B", 0, "0");
        VeldefenHomePageFragment home = open(2);
        DeviceListFragment livingRoom = page(home);
        TestSupport.waitFor("devices", () -> count(livingRoom) == 2);
        assertEquals("热泵A", name(livingRoom, 0));
        for (int i = 0; i < 2; i++) {
            // A width above zero shows that the name and the status were laid out and not squeezed
            // away.
            assertTrue(card(livingRoom, i, R.id.tv_device_name).getWidth() > 0);
            assertTrue(card(livingRoom, i, R.id.tv_online_status).getWidth() > 0);
        }
        assertEquals("在线", text(card(livingRoom, 0, R.id.tv_online_status)));
        assertEquals("离线", text(card(livingRoom, 1, R.id.tv_online_status)));
        assertEquals(R.drawable.ic_power_on, powerIcon(livingRoom, 0));

        home.viewBinding.viewPager.setCurrentItem(1);
        DeviceListFragment bedroom = page(home);
        // An empty room shows the add-device card at position 0, and tapping it opens device
        // category selection.
        card(bedroom, 0, R.id.tv_add_device).performClick();
        assertEquals(SelectDeviceCategoryActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        device(store, rooms.get(1), "热泵C", 1, "0");
        // autoRefresh starts the pull-to-refresh, and idling the main looper for two seconds runs
        // its delayed work.
        home.viewBinding.smartRefreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The bedroom page is reloaded from the server and shows the device added after the first
        // load.
        TestSupport.waitFor("refreshed", () -> "热泵C".equals(name(bedroom, 0)));
    }

    @Test
    public void powerSwitchRefusesOfflineAndDeleteAsksFirst() {
        List<JSONObject> rooms = rooms(store, login(store, "13700000202", "客厅"));
        JSONObject online = device(store, rooms.get(0), "热泵A", 1, "1");
        JSONObject offline = device(store, rooms.get(0), "热泵B", 0, "0");
        DeviceListFragment page = page(open(1));
        TestSupport.waitFor("devices", () -> count(page) == 2);
        card(page, 0, R.id.fl_power_switch).performClick();
        // Switching the online device is a server round trip, hence the wait for the off icon.
        TestSupport.waitFor("switched off", () -> powerIcon(page, 0) == R.drawable.ic_power_off);
        assertEquals("0", onoff(online).get("value"));
        card(page, 1, R.id.fl_power_switch).performClick();
        // The offline device is refused locally with a toast, and its power value stays "0".
        assertEquals("设备离线", TestSupport.latestToast());
        assertEquals("0", onoff(offline).get("value"));

        // A long press on any card puts the list into edit mode, which shows the delete icons.
        list(page).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        TestSupport.waitFor("edit mode", () -> card(page, 1, R.id.iv_delete).getVisibility() == View.VISIBLE);
        // The delete icon must lie inside the card's width and not be cut off.
        assertTrue(card(page, 1, R.id.iv_delete).getRight() <= card(page, 1, R.id.layout_device).getWidth());
        card(page, 1, R.id.iv_delete).performClick();
        // Tapping delete only asks; the device stays until the dialog is confirmed.
        assertEquals(2, count(page));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestSupport.waitFor("deleted", () -> count(page) == 1);
        // After confirmation the device is also gone from the store.
        assertNull(store.deviceById(offline.getString("deviceId")));
    }
}
