/*
 * Robolectric test of VeldefenMainActivity, plus static helpers that set up a logged-in user and
 * wait for the home tab. login writes a user, a house named "我的家" and its rooms into the stub
 * store, then fills the user cache the way a successful login response would. The test then checks
 * the two tabs, the Me tab's nickname fetched from the server, a room switch requested by a new
 * intent, and the jump to the SMS login screen. The activity controller is destroyed after each
 * test.
 */
package com.veldefen.smart.heatpump.view.activity.main;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenHomePageFragment;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenMePageFragment;
import com.veldefen.smart.heatpump.view.widget.dialog.AppUpdateDialog;
import com.veldefen.smart.retrofit.model.DataResponse;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class VeldefenMainActivityTest {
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

    /** A new user owning "我的家" with these rooms, logged in as the login screens leave it, location granted. */
    public static JSONObject login(Store store, String phone, String... rooms) {
        // The nickname is "用户" plus the phone's digits from index 7; for "13700000001" that gives
        // "用户0001".
        JSONObject user = new JSONObject().fluentPut("userId", store.nextId()).fluentPut("mobile", phone)
                .fluentPut("nickname", "用户" + phone.substring(7));
        store.users.add(user);
        // The returned house's houseId is used to attach each room.
        long houseId = store.createHouse(user.getLongValue("userId"), "我的家").getLongValue("houseId");
        for (String room : rooms) store.createRoom(houseId, room);
        DataResponse response = new DataResponse(200, "success");
        // The token fields are put on a clone, so the user object kept in the store does not gain
        // them. The response wraps the clone as its data with code 200, as a server login reply
        // would.
        response.setData(((JSONObject) user.clone()).fluentPutAll(store.issueTokens(user)));
        // This fills the user cache as the login screens would after a successful login, so the
        // activity starts as if the user had signed in.
        UserCacheBean.UserInfoBean.getInstance().setUserProfileAfterLogin(response);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return user;
    }

    public static List<JSONObject> rooms(Store store, JSONObject user) {
        // Takes the user's first house, which is the one login created.
        long houseId = store.housesOf(user.getLongValue("userId")).get(0).getLongValue("houseId");
        // Rooms are kept in store order, so index 1 is the second room passed to login.
        return Store.all(store.rooms, r -> r.getLongValue("houseId") == houseId);
    }

    /** The home tab, once it shows its rooms and has offered the server's newer app version. */
    public static VeldefenHomePageFragment home(ActivityController<VeldefenMainActivity> controller, int rooms) {
        // Fragment 0 is the home tab.
        VeldefenHomePageFragment page = (VeldefenHomePageFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Waits until both the room count matches and the update dialog has been shown, so callers
        // see a home tab that has finished its start-up requests.
        TestSupport.waitFor("home", () -> page.viewBinding.viewPager.getAdapter() != null
                && page.viewBinding.viewPager.getAdapter().getCount() == rooms
                && ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        return page;
    }

    static void assertTabs(SmartTabLayout tabs) {
        // The tab labels are read from each tab's tv_tab_text view: "首页" first, "我的" second.
        assertEquals("首页", ((TextView) tabs.getTabAt(0).findViewById(R.id.tv_tab_text)).getText());
        assertEquals("我的", ((TextView) tabs.getTabAt(1).findViewById(R.id.tv_tab_text)).getText());
    }

    @Test
    public void showsTabsLoadsProfileAndHandlesNewIntents() {
        JSONObject user = login(store, "13700000001", "客厅", "卧室");
        // The nickname is changed in the store after the cache was filled, so seeing it on the Me
        // tab proves the profile was fetched from the server and not read from the cached
        // "用户0001".
        user.put("nickname", "服务器昵称");
        controller = Robolectric.buildActivity(VeldefenMainActivity.class).setup();
        VeldefenMainActivity activity = controller.get();
        assertTabs(activity.viewBinding.mainPageTab);
        VeldefenHomePageFragment home = home(controller, 2);
        VeldefenMePageFragment me = (VeldefenMePageFragment) activity.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor("profile", () -> "服务器昵称".equals(me.viewBinding.tvNickname.getText().toString()));

        // The bedroom is the second room, so switching to it should move the pager to item 1.
        long bedroom = rooms(store, user).get(1).getLongValue("id");
        // With intent_action 3, the activity selects the room given by select_room_id on the home
        // pager.
        controller.newIntent(new Intent().putExtra("intent_action", 3).putExtra("select_room_id", bedroom));
        TestSupport.waitFor("room switch", () -> home.viewBinding.viewPager.getCurrentItem() == 1);

        // With intent_action 1, the activity opens the SMS login screen and finishes itself.
        controller.newIntent(new Intent().putExtra("intent_action", 1));
        assertEquals(LoginBySmsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
