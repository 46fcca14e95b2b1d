/*
 * Tests the room-list screen for the current house. open registers the test instance on RxBus,
 * logs in, makes the user's first house current in the cached house list, launches the screen and
 * waits for its rooms. onCreated counts each RoomCreatedEvent the app posts, and close unregisters
 * the instance before closing the activities. Successful creation is checked in the list, in the
 * stub store and by the event count; refused names must change none of the three.
 */
package com.veldefen.smart.heatpump.view.activity.room;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.RoomCreatedEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static com.veldefen.smart.heatpump.TestSupport.row;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static com.veldefen.smart.heatpump.TestSupport.typeInDialog;
import static com.veldefen.smart.heatpump.TestSupport.viewWithText;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RoomManagerActivityTest {
    private static Store store;
    /**
     * RoomCreatedEvent posts seen since open registered this instance; JUnit builds a new instance
     * per test, so the count starts at zero each time.
     */
    private int created;
    private RoomManagerActivity activity;
    private RecyclerView rooms;
    private long houseId;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @Subscribe
    public void onCreated(RoomCreatedEvent event) {
        created++;
    }

    @After
    public void close() {
        RxBus.get().unregister(this);
        TestSupport.closeActivities();
    }

    /** Logs in, with the user's house as the home tab's current one. */
    private void open(String phone) {
        RxBus.get().register(this);
        houseId = store.housesOf(TestSupport.login(phone).getLongValue("userId")).get(0).getLongValue("houseId");
        // The list screen reads the current house from this cache, so it must be set before the
        // launch.
        UserCacheBean.HouseListBean.getInstance().setCurrentHouseId(houseId);
        activity = TestSupport.launch(RoomManagerActivity.class, null);
        rooms = activity.findViewById(R.id.recycler_view);
        // More than zero, because a new user's house already holds one room, 客厅.
        waitFor("the room list", () -> rooms.getAdapter().getItemCount() > 0);
    }

    private void create(String name) {
        // The create button is found by its text; typeInDialog then fills in the name dialog it
        // opens.
        viewWithText(activity.getWindow().getDecorView(), "新建").performClick();
        typeInDialog(name);
    }

    private int roomsInServer() {
        // Counts the server's rooms of the current house, independent of what the list shows.
        return Store.all(store.rooms, r -> r.getLongValue("houseId") == houseId).size();
    }

    @Test
    public void listsRoomsAndCreatesOne() {
        open("13900130001");
        assertEquals("客厅", text(row(rooms, 0), R.id.tv_room_name));
        create("卧室");
        waitFor("the new room in the list", () -> rooms.getAdapter().getItemCount() == 2);
        // The new room is added after the existing one, at position 1.
        assertEquals("卧室", text(row(rooms, 1), R.id.tv_room_name));
        assertEquals(2, roomsInServer());
        waitFor("RoomCreatedEvent", () -> created == 1);
    }

    @Test
    public void createRefusesEmptyAndDuplicateNames() {
        open("13900130002");
        create("");
        waitForToast("请输入房间名称");
        create("客厅");
        waitForToast("已存在相同房间名称");
        assertEquals(1, roomsInServer());
        // Neither refusal may post a RoomCreatedEvent.
        assertEquals(0, created);
    }
}
