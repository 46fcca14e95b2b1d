/*
 * Tests the house list screen: listing the default house, creating one through the "新建" dialog,
 * and refusing empty or duplicate names. The test object registers itself on RxBus in open and
 * unregisters in close. While registered, it counts HouseCreatedEvent posts in created, so tests
 * can check that an event fires only after a successful create.
 */
package com.veldefen.smart.heatpump.view.activity.house;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.event.HouseCreatedEvent;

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
public class HouseManagerActivityTest {
    private static Store store;
    /**
     * JUnit makes a new instance for each test method, so this count starts at zero in every test.
     */
    private int created;
    private HouseManagerActivity activity;
    private RecyclerView houses;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @Subscribe
    public void onCreated(HouseCreatedEvent event) {
        created++;
    }

    @After
    public void close() {
        // Unregistering before the activities close stops this instance from receiving events
        // posted by a later test.
        RxBus.get().unregister(this);
        TestSupport.closeActivities();
    }

    private long open(String phone) {
        // Registration comes before login and launch, so an event from any create in this test is
        // caught.
        RxBus.get().register(this);
        long userId = TestSupport.login(phone).getLongValue("userId");
        activity = TestSupport.launch(HouseManagerActivity.class, null);
        houses = activity.findViewById(R.id.recycler_view);
        // Waits until at least the user's default house row is bound.
        waitFor("the house list", () -> houses.getAdapter().getItemCount() > 0);
        return userId;
    }

    private void create(String name) {
        viewWithText(activity.getWindow().getDecorView(), "新建").performClick();
        typeInDialog(name);
    }

    @Test
    public void listsHousesAndCreatesOne() {
        long userId = open("13900100001");
        assertEquals("我的家", text(row(houses, 0), R.id.tv_home_name));
        assertEquals("我创建的", text(row(houses, 0), R.id.tv_home_type));
        create("海边的家");
        waitFor("the new house in the list", () -> houses.getAdapter().getItemCount() == 2);
        assertEquals("海边的家", text(row(houses, 1), R.id.tv_home_name));
        // The new house must be the second entry in the store's list for this user, matching row 1
        // on screen.
        assertEquals("海边的家", store.housesOf(userId).get(1).getString("houseName"));
        // The event is delivered asynchronously, so the test waits for it instead of asserting at
        // once.
        waitFor("HouseCreatedEvent", () -> created == 1);
    }

    @Test
    public void createRefusesEmptyAndDuplicateNames() {
        long userId = open("13900100002");
        create("");
        waitForToast("未输入家庭名称");
        create("我的家");
        waitForToast("已存在相同家庭名称");
        // The store still holds only the default house, and no event was posted, so neither
        // refused name reached the server.
        assertEquals(1, store.housesOf(userId).size());
        assertEquals(0, created);
    }
}
