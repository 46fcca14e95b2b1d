/*
 * Tests the single-room screen under Robolectric against the shared stub server. openLivingRoom
 * logs in with the given phone number, adds a second room and an online device in the house's
 * first room, and then walks from the home screen through the room list into that room's screen.
 * The tests check rename and delete twice: once in the UI and once in the stub store. They also
 * check that the room list, still held in `rooms` underneath, reloads after each change. Each test
 * passes its own phone number, so its user, house and rooms do not mix with other tests' records
 * in the one store.
 */
package com.veldefen.smart.heatpump.view.activity.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static com.veldefen.smart.heatpump.TestSupport.launch;
import static com.veldefen.smart.heatpump.TestSupport.row;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static com.veldefen.smart.heatpump.TestSupport.typeInDialog;
import static com.veldefen.smart.heatpump.TestSupport.viewWithText;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneRoomManagerActivityTest {
    /**
     * One store for the whole class, set once in startServer; tests read and change it directly.
     */
    private static Store store;
    /**
     * Kept from the list screen opened before the room screen, so the list's reload can be checked
     * after a rename or a delete.
     */
    private RecyclerView rooms;
    private OneRoomManagerActivity activity;
    /**
     * Id of the house's first room, which the device is put into and which the room screen opens
     * (its name is 客厅, as renamesTheRoomAndListsItsDevices asserts).
     */
    private long roomId;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @After
    public void close() {
        TestSupport.closeActivities();
    }

    /** With a device in 客厅 and a room 卧室: home tab's room settings, then 客厅 in the list. */
    private void openLivingRoom(String phone) {
        JSONObject user = TestSupport.login(phone);
        long houseId = store.housesOf(user.getLongValue("userId")).get(0).getLongValue("houseId");
        // The first stored room of the house comes from the store as it is before any test
        // changes, so it is the room that row 0 of the list shows.
        roomId = Store.first(store.rooms, r -> r.getLongValue("houseId") == houseId).getLongValue("id");
        // The second room brings the list to two rows and supplies the name that must be refused
        // as taken.
        store.createRoom(houseId, "卧室");
        // Placing the device in roomId is what makes it appear on the room screen; building its
        // two ids from the phone number keeps them unique per test.
        store.deviceOnline("c" + phone, "AA:" + phone, "pk", "客厅热泵").fluentPut("userId", user.getLongValue("userId"))
                .fluentPut("houseId", houseId).fluentPut("roomId", roomId);
        VeldefenMainActivity home = launch(VeldefenMainActivity.class, null);
        // Waiting for the device card means the home data has loaded before the room-settings
        // entry is clicked.
        waitFor("the home devices", () -> viewWithText(home.getWindow().getDecorView(), "客厅热泵") != null);
        home.findViewById(R.id.fl_room_settings).performClick();
        // The list screen is built from the intent that the home click queued.
        RoomManagerActivity list = launch(RoomManagerActivity.class, shadowOf(home).getNextStartedActivity());
        rooms = list.findViewById(R.id.recycler_view);
        // Two rows: the first room and 卧室.
        waitFor("the room list", () -> rooms.getAdapter().getItemCount() == 2);
        row(rooms, 0).performClick();
        activity = launch(OneRoomManagerActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private View nameRow() {
        return row(activity.findViewById(R.id.recycler_view), 0);
    }

    @Test
    public void renamesTheRoomAndListsItsDevices() {
        openLivingRoom("13900140001");
        // Row 0 of the screen's first recycler view is the name row; the device list is a separate
        // recycler view.
        assertEquals("客厅", text(nameRow(), R.id.tv_label_value));
        assertEquals("客厅热泵", text(row(activity.findViewById(R.id.device_sort_recycler_view), 0), R.id.tv_device_name));
        nameRow().performClick();
        typeInDialog("起居室");
        waitFor("the new name", () -> "起居室".equals(text(nameRow(), R.id.tv_label_value)));
        // The rename must reach the stub server's record, not only the label.
        assertEquals("起居室", store.roomById(roomId).getString("name"));
        // RoomNameUpdateEvent reloads the room list
        waitFor("the list renamed", () -> "起居室".equals(text(row(rooms, 0), R.id.tv_room_name)));
    }

    @Test
    public void deletesTheRoomAfterConfirmation() {
        openLivingRoom("13900140002");
        // The delete button is found by its visible text rather than by id.
        viewWithText(activity.getWindow().getDecorView(), "删除").performClick();
        // The confirmation dialog must be accepted before anything is deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the screen closed", activity::isFinishing);
        // roomById gives null once the store no longer holds the room.
        assertNull(store.roomById(roomId));
        // RoomDeletedEvent reloads the room list
        waitFor("the list without it", () -> rooms.getAdapter().getItemCount() == 1);
    }

    @Test
    public void renameRefusesEmptySameAndTakenNames() {
        openLivingRoom("13900140003");
        // Each pair holds the typed input and the toast it must produce: an empty name, the room's
        // current name, and the other room's name.
        String[][] cases = {{"", "请输入房间名称"}, {"客厅", "房间名称相同"}, {"卧室", "已存在相同房间名称"}};
        for (String[] c : cases) {
            nameRow().performClick();
            typeInDialog(c[0]);
            waitForToast(c[1]);
        }
        // None of the three refused inputs reached the store.
        assertEquals("客厅", store.roomById(roomId).getString("name"));
    }
}
