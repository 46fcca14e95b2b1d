/*
 * Robolectric test of MainActivity's home tab. A user owning a house with two rooms is set up as
 * logged in through VeldefenMainActivityTest.login, and the activity is then created. The test
 * checks the tabs, the room pager and the weather for the city set in a system property. After
 * each test, the property is cleared and the activity is paused, stopped and destroyed.
 */
package com.veldefen.smart.heatpump.view.activity.main;

import android.Manifest;

import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.databinding.FragmentNewHomePageBinding;
import com.veldefen.smart.heatpump.view.fragment.main.HomePageFragment;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenMePageFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @After
    public void close() {
        // The city property is global to the JVM, so it is removed before it can reach later
        // tests.
        System.clearProperty("baidu.location.city");
        controller.pause().stop().destroy();
    }

    private FragmentNewHomePageBinding start() {
        VeldefenMainActivityTest.login(TestSupport.server().store, "13700000301", "客厅", "卧室");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The home page is the first fragment in the manager; its view binding is returned for the
        // assertions.
        return ((HomePageFragment) controller.get().getSupportFragmentManager().getFragments().get(0)).viewBinding;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void homePageShowsHousesRoomsAndTheCitysWeather() {
        // Set before start(), so the city is in place when the activity is created; tvLocation is
        // expected to echo it.
        System.setProperty("baidu.location.city", "北京市");
        FragmentNewHomePageBinding home = start();
        VeldefenMainActivityTest.assertTabs(controller.get().viewBinding.mainPageTab);
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(1) instanceof VeldefenMePageFragment);
        // The pager count is checked against 2, the number of rooms passed to login in start().
        TestSupport.waitFor("rooms", () -> home.viewPager.getAdapter() != null && home.viewPager.getAdapter().getCount() == 2);
        assertEquals("我的家", text(home.tvTitle));
        TestSupport.waitFor("weather", () -> "18°C".equals(text(home.tvTemp)));
        assertEquals("北京市", text(home.tvLocation));
        assertEquals("晴", text(home.tvTempDesc));
        assertEquals("35%", text(home.tvAirHumidityValue));
    }
}
