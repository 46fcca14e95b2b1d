/*
 * Checks the "me" page inside VeldefenMainActivity against the stub server. A test user is logged
 * in through MeSteps, and the test checks the nickname shown. It then checks that each menu row
 * opens its own screen. Last, it checks that the page shows a new nickname after profile-update
 * and avatar-update events are posted on RxBus.
 */
package com.veldefen.smart.heatpump.view.fragment.main;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.UserAvatarUpdateEvent;
import com.veldefen.smart.heatpump.model.event.UserProfileUpdateEvent;
import com.veldefen.smart.heatpump.view.activity.device.MyDevicesActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.activity.me.*;
import com.veldefen.smart.heatpump.view.activity.settings.AppSettingActivity;
import com.veldefen.smart.heatpump.view.activity.settings.FeedbackActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Collections;

import static com.veldefen.smart.heatpump.R.id.*;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VeldefenMePageFragmentTest {
    /**
     * Runs once before any test in the class, so the login below has a server to talk to.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void showsProfileOpensRowsAndRedrawsOnEvents() {
        JSONObject user = MeSteps.login("13900050001");
        // setup() drives the activity through create, start and resume, so the fragment's view
        // exists before it is read. The "from" extra is set to "login" as after a real sign-in.
        VeldefenMainActivity main = Robolectric.buildActivity(VeldefenMainActivity.class, new Intent().putExtra("from", "login")).setup().get();
        // Takes the first attached VeldefenMePageFragment. If there is none, get() throws and the
        // test fails.
        View me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VeldefenMePageFragment).findFirst().get().getView();
        assertEquals("小明", text(me, tv_nickname));

        // Rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {fl_avatar, cl_my_message, cl_my_devices, cl_feedback, cl_setting, cl_about_us};
        Class<?>[] screens = {MeInfoActivity.class, MessageCenterActivity.class, MyDevicesActivity.class,
                FeedbackActivity.class, AppSettingActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click. A row that starts nothing gives null here and
            // fails the test.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The cached profile is changed before the event is posted, so the redraw has the new name
        // to read.
        UserCacheBean.UserInfoBean.getInstance().updateUserProfile(Collections.singletonMap("nickname", "小红"));
        RxBus.get().post(new UserProfileUpdateEvent());
        waitFor("redraw", () -> "小红".equals(text(me, tv_nickname)));
        // Only the object returned by login changes here, not the cache. The test therefore
        // expects the avatar event to make the page load the user again.
        user.put("nickname", "小刚");
        RxBus.get().post(new UserAvatarUpdateEvent());
        waitFor("reload", () -> "小刚".equals(text(me, tv_nickname)));
    }
}
