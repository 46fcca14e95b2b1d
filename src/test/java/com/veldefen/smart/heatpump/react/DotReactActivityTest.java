/*
 * Exercises the React Native plugin flow against the stub ApiServer. Most tests log a fresh user
 * in through the app, open the main screen and drive it until a DotReactActivity intent is
 * recorded, then start that activity and check what its root view shows. A device card tap
 * downloads the plugin zip, unzips it under RNPluginUtils.PLUGIN_DIR_PATH and opens the panel, and
 * a later tap skips the download. The last test switches to a debug bundle URL and follows the
 * React instance manager through the activity's lifecycle.
 */
package com.veldefen.smart.heatpump.react;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.model.constant.SPConstant;
import com.veldefen.smart.heatpump.utils.RNPluginUtils;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.adapter.RoomPagerAdapter;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenHomePageFragment;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenMePageFragment;
import com.veldefen.smart.heatpump.view.widget.dialog.PluginUpdateDialog;
import com.veldefen.smart.heatpump.vm.login.LoginByPasswordViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DotReactActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    /**
     * Runs before and after each test: an empty cached plugin list and a deleted plugin folder
     * make every card tap download afresh, and write-storage permission is granted each time.
     */
    @Before
    @After
    public void noPlugins() {
        PluginCacheBean.getInstance().setPluginList("[]");
        FileUtils.delete(RNPluginUtils.PLUGIN_DIR_PATH);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A user owning a house with one room, logged in through the app's password login, location granted; returns the room. */
    public static JSONObject login(String phone) {
        // Always adds a new user, even for a phone already in the store, so each test passes its
        // own phone number.
        Store store = TestSupport.server().store;
        JSONObject user = new JSONObject().fluentPut("userId", store.nextId()).fluentPut("mobile", phone)
                .fluentPut("password", "pw123456").fluentPut("nickname", "用户");
        store.users.add(user);
        // The returned room carries the id and houseId that deviceIn binds a device to.
        JSONObject room = store.createRoom(store.createHouse(user.getLongValue("userId"), "我的家").getLongValue("houseId"), "客厅");
        LoginByPasswordViewModel login = new LoginByPasswordViewModel(ApplicationProvider.getApplicationContext());
        login.loginByPwd(phone, "pw123456");
        TestSupport.waitFor("login", () -> Boolean.TRUE.equals(login.getLoginResultLiveData().getValue()));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return room;
    }

    /**
     * First fragment of the given type among the main screen's fragments, or null; main must be a
     * VeldefenMainActivity or the cast throws.
     */
    public static <T extends Fragment> T tab(Activity main, Class<T> type) {
        for (Fragment f : ((VeldefenMainActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first device card of the home tab. */
    private static RecyclerView.ViewHolder deviceCard(Activity main) {
        VeldefenHomePageFragment home = tab(main, VeldefenHomePageFragment.class);
        // Two waits: first the room pager and its current room fragment, then a bound first row
        // whose name view exists.
        TestSupport.waitFor("room", () -> home.viewBinding.viewPager.getAdapter() != null
                && ((RoomPagerAdapter) home.viewBinding.viewPager.getAdapter()).getCurrentFragment() != null);
        RecyclerView list = ((RoomPagerAdapter) home.viewBinding.viewPager.getAdapter()).getCurrentFragment().viewBinding.recyclerView;
        TestSupport.waitFor("device card", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_name) != null);
        return list.findViewHolderForAdapterPosition(0);
    }

    private static String deviceIn(JSONObject room) {
        String id = String.valueOf(server.store.nextId());
        // Online and carrying the panel plugin's id in detail, so tapping its card leads to that
        // plugin.
        server.store.devices.add(new JSONObject().fluentPut("id", id).fluentPut("deviceId", id).fluentPut("deviceName", "热泵")
                .fluentPut("houseId", room.get("houseId")).fluentPut("roomId", room.get("id"))
                .fluentPut("detail", new JSONObject().fluentPut("online", 1).fluentPut("appPluginId", Store.PANEL_PLUGIN_ID)));
        return id;
    }

    private static Intent nextStarted(Activity activity) {
        // Waits with peek, then consumes the intent so the next call sees only newer starts.
        TestSupport.waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deviceCardDownloadsUnzipsAndOpensPanel() {
        String deviceId = deviceIn(login("13900080001"));
        Activity main = Robolectric.buildActivity(VeldefenMainActivity.class, new Intent().putExtra("from", "login")).setup().get();
        deviceCard(main).itemView.performClick();
        TestSupport.waitFor("progress dialog", () -> ShadowDialog.getLatestDialog() instanceof PluginUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Intent intent = nextStarted(main);
        // By the time the panel intent exists, the dialog reads 100% and is closed, and the bundle
        // sits in the plugin's folder.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertFalse(dialog.isShowing());
        assertTrue(new File(RNPluginUtils.PLUGIN_DIR_PATH + "/101/index.android.bundle").isFile());
        assertEquals(Store.PANEL_PLUGIN_ID, intent.getIntExtra("plugin_id", 0));

        Activity react = Robolectric.buildActivity(DotReactActivity.class, intent).setup().get();
        // The root view joins the module name, bundle file path and launch properties, one per
        // line.
        assertEquals("DevicePanel\n" + RNPluginUtils.PLUGIN_DIR_PATH + "/101/index.android.bundle\ndeviceId=" + deviceId, rootText(react));

        // A second tap opens the panel at once: the latest dialog is still the first one, so no
        // download dialog was shown.
        deviceCard(main).itemView.performClick();
        assertEquals(Store.PANEL_PLUGIN_ID, shadowOf(main).getNextStartedActivity().getIntExtra("plugin_id", 0));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedDownloadAndBadZipAreReported() {
        deviceIn(login("13900080002"));
        // This route answers HTTP 500 with an empty body, so the download fails.
        server.routeRaw("plugins/broken.zip", exchange -> ApiServer.send(exchange, 500, "text/plain", new byte[0]));
        Activity main = Robolectric.buildActivity(VeldefenMainActivity.class, new Intent().putExtra("from", "login")).setup().get();
        // urls and toasts pair up by index: first a failing download, then an API path instead of
        // a plugin archive, which the app fails to unzip.
        String[] urls = {"plugins/broken.zip", HttpPathConstant.getPluginLatestVersionUrl};
        String[] toasts = {"下载失败：网络异常", "解压失败：插件包无效"};
        for (int i = 0; i < urls.length; i++) {
            // Rewritten each round so the card's plugin points at this round's URL; fastjson
            // accepts the unquoted keys and single quotes.
            PluginCacheBean.getInstance().setPluginList("[{id:101,type:'device',version:1,downloadUrl:'" + urls[i] + "'}]");
            deviceCard(main).itemView.performClick();
            String toast = toasts[i];
            TestSupport.waitFor(toast, () -> toast.equals(TestSupport.latestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void maintenanceRowOpensOrderPlugin() {
        login("13900080003");
        Activity main = Robolectric.buildActivity(VeldefenMainActivity.class, new Intent().putExtra("from", "login")).setup().get();
        tab(main, VeldefenMePageFragment.class).viewBinding.clMaintainService.performClick();
        Intent intent = nextStarted(main);
        assertEquals(900, intent.getIntExtra("plugin_id", 0));
        Activity react = Robolectric.buildActivity(DotReactActivity.class, intent).setup().get();
        // No device is involved here, so the properties end in deviceId=0.
        assertEquals("MaintainOrder\n" + RNPluginUtils.PLUGIN_DIR_PATH + "/900/index.android.bundle\ndeviceId=0", rootText(react));
    }

    @Test
    public void debugBundleAndLifecycleReachReactNative() {
        // With the debug switch on and a server URL stored, the bundle comes from that URL rather
        // than from the plugin folder.
        SPStaticUtils.put(SPConstant.RN_SERVER_DEBUG_SWITCH, true);
        String url = "http://127.0.0.1:" + server.port();
        SPStaticUtils.put(SPConstant.RN_SERVER_URL, url);
        ActivityController<DotReactActivity> controller = Robolectric.buildActivity(DotReactActivity.class,
                new Intent().putExtra("plugin_id", 101)).setup();
        // The module line reads null for this intent, and the bundle line is the server's
        // index.bundle URL for Android.
        assertEquals("null\n" + url + "/index.bundle?platform=android", rootText(controller.get()));
        // Reads the activity's private manager field to watch its lifecycle.
        ReactInstanceManager manager = ReflectionHelpers.getField(controller.get(), "mReactInstanceManager");
        controller.pause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        controller.resume();
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        // Back press finishes the activity; pausing moved the manager to BEFORE_RESUME, and full
        // teardown leaves it at BEFORE_CREATE.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
    }

    /** What the React Native stand-in's root view shows: module, bundle and properties. */
    private static String rootText(Activity react) {
        // The root is the first child of the content frame, and its first child is the TextView
        // holding the text.
        ViewGroup root = (ViewGroup) ((ViewGroup) react.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }
}
