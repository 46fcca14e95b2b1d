/*
 * Tests the single-house screen reached by tapping a row in the house list: renaming, setting the
 * city, deleting, and refusing bad names and non-owners. openHouse launches the list, waits for
 * row i, taps it, and builds OneHouseManagerActivity from the intent the list started. It keeps
 * the list's RecyclerView in houses so tests can watch the list refresh after events from this
 * screen. label reads row i of the screen's settings list (row 0 the name, row 2 the location),
 * and bar digs out the title bar so its title and delete button can be found by text. Results are
 * checked both on screen and in the server's store.
 */
package com.veldefen.smart.heatpump.view.activity.house;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.view.activity.common.CitySelectActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneHouseManagerActivityTest {
    private static Store store;
    /**
     * Holds the list from the latest openHouse call; the list stays open after the house screen
     * finishes, so its later reloads can still be observed.
     */
    private RecyclerView houses;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @After
    public void close() {
        TestSupport.closeActivities();
    }

    /** Opens the house list and taps house i, as the user reaches this screen. */
    private OneHouseManagerActivity openHouse(int i) {
        HouseManagerActivity list = launch(HouseManagerActivity.class, null);
        houses = list.findViewById(R.id.recycler_view);
        // Requiring more than i items guarantees row i exists before it is tapped; for i = 2 the
        // list must hold three houses.
        waitFor("the house list", () -> houses.getAdapter().getItemCount() > i);
        row(houses, i).performClick();
        return launch(OneHouseManagerActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The title bar BaseActivity puts above the content. */
    private static View bar(Activity activity) {
        // This relies on the title bar being the first child of the content root's first child. A
        // change in that nesting would make the method return a different view.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static View label(Activity activity, int i) {
        return row(activity.findViewById(R.id.recycler_view), i);
    }

    private JSONObject firstHouse(String phone) {
        // Reads the store by phone without logging in, so it leaves the current session unchanged.
        return store.housesOf(store.userByPhone(phone).getLongValue("userId")).get(0);
    }

    @Test
    public void renamesTheHouseAndShowsItsRooms() {
        TestSupport.login("13900110001");
        OneHouseManagerActivity activity = openHouse(0);
        // Rooms load asynchronously, so row 0 is null until the room list is first bound.
        waitFor("the rooms", () -> row(activity.findViewById(R.id.room_sort_recycler_view), 0) != null);
        assertEquals("客厅", text(row(activity.findViewById(R.id.room_sort_recycler_view), 0), R.id.tv_room_name));

        label(activity, 0).performClick();
        // The rename dialog must open prefilled with the current house name.
        assertEquals("我的家", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_common));
        typeInDialog("新名字");
        waitFor("the new name", () -> "新名字".equals(text(label(activity, 0), R.id.tv_label_value)));
        // The title in the bar must follow the rename as well as the label.
        assertTrue(viewWithText(bar(activity), "新名字") != null);
        assertEquals("新名字", firstHouse("13900110001").getString("houseName"));
        // HouseNameUpdateEvent reloads the house list
        waitFor("the list renamed", () -> "新名字".equals(text(row(houses, 0), R.id.tv_home_name)));
    }

    @Test
    public void setsTheLocationThroughTheCityPicker() {
        TestSupport.login("13900110002");
        OneHouseManagerActivity activity = openHouse(0);
        label(activity, 2).performClick();
        // Tapping the location row starts the city picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        CitySelectActivity cities = launch(CitySelectActivity.class, pick.intent);
        // The name and id asserted below are those of the third row in the picker's data.
        row(cities.findViewById(R.id.recycler_view), 2).performClick();
        assertTrue(cities.isFinishing());
        // Activities built by hand in Robolectric do not pass results to each other. The picker's
        // result code and intent are therefore delivered to the house screen explicitly.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        waitFor("the city label", () -> "广州".equals(text(label(activity, 2), R.id.tv_label_value)));
        assertEquals("广州", firstHouse("13900110002").getString("cityName"));
        assertEquals("440100", firstHouse("13900110002").getString("cityId"));
        // HouseLocationUpdateEvent reloads the house list
        waitFor("the list located", () -> "位置：广州".equals(text(row(houses, 0), R.id.tv_location)));
    }

    @Test
    public void deletesTheHouseAndTheHomeTabMovesToAnother() {
        JSONObject user = TestSupport.login("13900110003");
        // A second house gives the home tab a house to move to after the first is deleted.
        long otherId = store.createHouse(user.getLongValue("userId"), "老家").getLongValue("houseId");
        VeldefenMainActivity home = launch(VeldefenMainActivity.class, null);
        // The home screen is launched and loaded first, so it is alive to react when the house is
        // deleted.
        waitFor("the home title", () -> viewWithText(home.findViewById(R.id.tv_title), "我的家") != null);
        OneHouseManagerActivity activity = openHouse(0);
        // The house id is taken from the intent the list used, so the store can be checked after
        // deletion; -1 is only the default if the extra is missing.
        long houseId = activity.getIntent().getLongExtra("houseId", -1);

        viewWithText(bar(activity), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the screen closed", activity::isFinishing);
        assertNull(store.houseById(houseId));
        // HouseDeletedEvent moves the home tab and reloads the house list
        waitFor("the home on the other house", () -> viewWithText(home.findViewById(R.id.tv_title), "老家") != null);
        // The cached current house id must move to the remaining house.
        assertEquals(otherId, UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        waitFor("the list without it", () -> houses.getAdapter().getItemCount() == 1);
    }

    @Test
    public void renameRefusesEmptySameAndTakenNamesAndMembersCannotRenameOrDelete() {
        JSONObject user = TestSupport.login("13900110004");
        store.createHouse(user.getLongValue("userId"), "老家");
        // The second user's first house is renamed directly in the store, and the first user is
        // added to its members, so the first user sees a house they do not own.
        JSONObject friends = firstHouse(TestSupport.login("13900110005").getString("mobile")).fluentPut("houseName", "朋友家");
        friends.getJSONArray("members").add(user.getLongValue("userId"));
        // Logging in as the owner again makes the screens below act for that account rather than
        // the second user.
        TestSupport.login("13900110004");
        OneHouseManagerActivity activity = openHouse(0);
        // The three refusals are an empty name, the house's unchanged name, and the name of the
        // user's other house.
        String[][] cases = {{"", "请输入家庭名称"}, {"我的家", "家庭名称相同"}, {"老家", "已存在相同家庭名称"}};
        for (String[] c : cases) {
            label(activity, 0).performClick();
            typeInDialog(c[0]);
            waitForToast(c[1]);
        }
        assertEquals("我的家", firstHouse("13900110004").getString("houseName"));

        // Row 2 is expected to be the joined house, listed after the user's two own houses.
        OneHouseManagerActivity joined = openHouse(2);
        assertEquals("朋友家", text(label(joined, 0), R.id.tv_label_value));
        // For a member the delete button stays in the layout but is INVISIBLE.
        assertEquals(View.INVISIBLE, viewWithText(bar(joined), "删除").getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();
        label(joined, 0).performClick();
        // An unchanged count of shown dialogs means tapping the name row opened no rename dialog
        // for a member.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
