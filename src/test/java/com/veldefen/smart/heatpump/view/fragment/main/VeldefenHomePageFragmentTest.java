/*
 * Tests the home page fragment of the main activity against the stub store. It covers house
 * switching and creation, weather, pushed device status, the add menu with QR scan binding, the
 * unread badge, the forced update download, RxBus-triggered reloads, and the session ending after
 * token revocation. open builds the main activity and keeps the fragment and its binding. next
 * waits for the activity's next started intent and consumes it. run takes started services off the
 * application's queue until one matches, then creates and starts that service by hand. close
 * clears the city system property and destroys the activity.
 */
package com.veldefen.smart.heatpump.view.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.databinding.FragmentHomePageVeldefenBinding;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.model.event.*;
import com.veldefen.smart.heatpump.service.DownloadService;
import com.veldefen.smart.heatpump.service.WebSocketService;
import com.veldefen.smart.heatpump.view.activity.config.InputHomeWifiActivity;
import com.veldefen.smart.heatpump.view.activity.config.SelectDeviceCategoryActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.activity.me.MessageCenterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.bertsir.zbar.QRActivity;
import q.rorbin.badgeview.QBadgeView;

import static com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivityTest.*;
import static com.veldefen.smart.heatpump.view.fragment.device.DeviceListFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class VeldefenHomePageFragmentTest {
    private static Store store;
    private ActivityController<VeldefenMainActivity> controller;
    private VeldefenHomePageFragment home;
    private FragmentHomePageVeldefenBinding v;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @After
    public void close() {
        // Only the weather test sets this property; clearing it keeps the value out of later
        // tests.
        System.clearProperty("baidu.location.city");
        controller.pause().stop().destroy();
    }

    private void open(int rooms) {
        controller = Robolectric.buildActivity(VeldefenMainActivity.class).setup();
        home = home(controller, rooms);
        v = home.viewBinding;
    }

    private static long id(JSONObject record, String key) {
        return record.getLongValue(key);
    }

    private static View row(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        // Rows of the dialog's list are bound later, so the holder is waited for.
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void createHouse(String name) {
        v.tvTitle.performClick();
        // The title opens the house dialog; its create entry opens a second dialog that takes the
        // name.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_family).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_common)).setText(name);
        input.findViewById(R.id.confirm).performClick();
    }

    private Intent next() {
        TestSupport.waitFor("a screen", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private String started() {
        return next().getComponent().getClassName();
    }

    private static <T extends android.app.Service> ServiceController<T> run(Class<T> service) {
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(service.getName()));
        // Robolectric does not run started services by itself, so the test creates one and
        // delivers onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** 扫一扫 in the "+" menu, past the camera permission notice, then the code typed into the scanner. */
    private void scan(String code) {
        v.ivAdd.performClick();
        // Row 1 of the "+" menu is the scan entry; row 0 opens device category selection.
        row(ShadowDialog.getLatestDialog(), R.id.rv_more_operation, 1).performClick();
        // Accepts the camera permission notice that comes before the scanner.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, next()).setup().get();
        ((EditText) qr.findViewById(android.R.id.edit)).setText(code);
        qr.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void housesAndWeatherLoadSwitchAndCreate() {
        long userId = id(login(store, "13700000101", "客厅"), "userId");
        // A second house with two rooms, so switching houses changes both the title and the room
        // pages.
        long villa = id(store.createHouse(userId, "别墅"), "houseId");
        store.createRoom(villa, "书房");
        store.createRoom(villa, "车库");
        System.setProperty("baidu.location.city", "上海市");
        open(1);
        // 22°C is the temperature the stub's weather returns for the set city.
        TestSupport.waitFor("weather", () -> "22°C".equals(text(v.tvTemp)));
        assertEquals("上海市", text(v.tvLocation));
        // The current house is remembered per user under this key; for user 42 it is
        // "userid_42_houseid".
        String key = "userid_" + userId + "_houseid";
        assertEquals("我的家", text(v.tvTitle));
        // Before any switch, the user's first house is the current one.
        assertEquals(id(store.housesOf(userId).get(0), "houseId"), SPStaticUtils.getLong(key));

        v.tvTitle.performClick();
        Dialog houses = ShadowDialog.getLatestDialog();
        // Row 1 of the house dialog is the second house.
        row(houses, R.id.recycler_view, 1).performClick();
        TestSupport.waitFor("villa rooms", () -> v.viewPager.getAdapter().getCount() == 2);
        // The room pages follow the new house's rooms in order, starting with 书房.
        assertEquals("书房", v.viewPager.getAdapter().getPageTitle(0));
        assertEquals("别墅", text(v.tvTitle));
        assertEquals(villa, SPStaticUtils.getLong(key));

        createHouse("新家");
        TestSupport.waitFor("created", () -> "创建成功，可在首页查看新建家庭信息".equals(TestSupport.latestToast()));
        // The created house is the user's third, at index 2.
        assertEquals("新家", store.housesOf(userId).get(2).getString("houseName"));
        // The open house dialog refreshes its list to three houses.
        TestSupport.waitFor("list", () -> ((RecyclerView) houses.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void createHouseRefusesEmptyAndOwnName() {
        long userId = id(login(store, "13700000102", "客厅"), "userId");
        open(1);
        createHouse("");
        // The empty name is refused at once, without a server call.
        assertEquals("未输入家庭名称", TestSupport.latestToast());
        createHouse("我的家");
        // A name equal to the existing house's name is refused as well, so the store keeps a
        // single house.
        assertEquals("已存在相同家庭名称", TestSupport.latestToast());
        assertEquals(1, store.housesOf(userId).size());
    }

    @Test
    public void statusPushRedrawsTheRoomPage() {
        JSONObject device = device(store, rooms(store, login(store, "13700000103", "客厅")).get(0), "热泵A", 1, "0");
        open(1);
        TestSupport.waitFor("device", () -> powerIcon(page(home), 0) == R.drawable.ic_power_off);
        ServiceController<WebSocketService> socket = run(WebSocketService.class);
        onoff(device).put("value", "1");
        // The push is repeated on every check because the socket may not be connected when the
        // first one is sent.
        TestSupport.waitFor("pushed", () -> {
            store.pushDeviceStatus(device);
            return powerIcon(page(home), 0) == R.drawable.ic_power_on;
        });
        socket.destroy();
    }

    @Test
    public void scanBindsAGprsDeviceToTheFirstRoom() {
        login(store, "13700000104", "客厅", "卧室");
        // The device is online but tied to no user or house, so a scan can bind it.
        store.deviceOnline("gprs-0104", "AA:00:00:00:01:04", "hp-gprs-301", "商用机组");
        open(2);
        scan("AA:00:00:00:01:04");
        // The bound device appears in the first room's page.
        TestSupport.waitFor("listed in the first room", () -> "商用机组".equals(name(page(home), 0)));
    }

    @Test
    public void addMenuWifiScanAndDeviceBoundByAnother() {
        long userId = id(login(store, "13700000105", "客厅"), "userId");
        store.deviceOnline("wifi-0105", "AA:00:00:00:01:15", "hp-wifi-201", "热水器");
        JSONObject taken = store.deviceOnline("gprs-0105", "AA:00:00:00:01:05", "hp-gprs-301", "机组");
        // A fresh id as owner makes the device look bound by someone else.
        taken.put("userId", store.nextId());
        open(1);
        v.ivAdd.performClick();
        row(ShadowDialog.getLatestDialog(), R.id.rv_more_operation, 0).performClick();
        assertEquals(SelectDeviceCategoryActivity.class.getName(), started());

        scan("AA:00:00:00:01:15");
        Intent wifi = next();
        assertEquals(InputHomeWifiActivity.class.getName(), wifi.getComponent().getClassName());
        // The expected product id, 201, matches the trailing number of the seeded product key.
        assertEquals("201", wifi.getStringExtra("product_id"));
        assertEquals(ConnectType.WIFI.getType(), wifi.getIntExtra("connect_type", -1));

        // Scanning the device owned by another user asks before binding it.
        scan("AA:00:00:00:01:05");
        TestSupport.waitFor("question", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("该设备已被其他人绑定，是否继续绑定？", text(question.findViewById(R.id.tv_content)));
        question.findViewById(R.id.tv_sure).performClick();
        // Confirming rebinds the store record to the current user.
        TestSupport.waitFor("bound", () -> id(taken, "userId") == userId);
    }

    @Test
    public void unreadBadgeOpensMessagesAndReloads() {
        long userId = id(login(store, "13700000106", "客厅"), "userId");
        for (int i = 0; i < 3; i++) {
            // Three unread messages for this user, which the badge must count.
            store.messages.add(new JSONObject().fluentPut("id", store.nextId()).fluentPut("userId", userId).fluentPut("read", false));
        }
        open(1);
        ViewGroup bar = (ViewGroup) v.ivMessage.getParent();
        // The badge view is added as the last child of the message icon's parent.
        TestSupport.waitFor("badge", () -> bar.getChildAt(bar.getChildCount() - 1) instanceof QBadgeView);
        QBadgeView badge = (QBadgeView) bar.getChildAt(bar.getChildCount() - 1);
        TestSupport.waitFor("3 unread", () -> "3".equals(text(badge)) && badge.getVisibility() == View.VISIBLE);
        v.ivMessage.performClick();
        assertEquals(MessageCenterActivity.class.getName(), started());

        // Once all messages are read, the finish event makes the home page reload the count, and
        // the badge hides.
        for (JSONObject m : store.messages) m.put("read", true);
        RxBus.get().post(new MessageCenterActivityFinishEvent());
        TestSupport.waitFor("no badge", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void forcedUpdateDownloadsTheNewVersion() {
        // The forced flag is set only while logging in and opening; finally resets it so later
        // tests see a normal version.
        store.appVersion.put("isForce", true);
        try {
            login(store, "13700000107", "客厅");
            open(1);
        } finally {
            store.appVersion.put("isForce", false);
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(store.appVersion.getString("versionNo"), text(update.findViewById(R.id.new_app_version)));
        // A forced update cannot be dismissed.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.update_btn).performClick();
        ServiceController<DownloadService> download = run(DownloadService.class);
        TestSupport.waitFor("downloaded", () -> !update.isShowing() && "下载成功，请立即安装".equals(TestSupport.latestToast()));
        // The saved file must be 256 KiB, 262144 bytes.
        assertEquals(256 * 1024, new File(download.get().getExternalFilesDir(null), "update.apk").length());
        download.destroy();
    }

    @Test
    public void busEventsReloadWhatTheySay() {
        JSONObject user = login(store, "13700000109", "客厅");
        long userId = id(user, "userId");
        JSONObject house = store.housesOf(userId).get(0);
        store.createRoom(id(store.createHouse(userId, "别墅"), "houseId"), "书房");
        open(1);
        // The room is added only in the store, so just the event can make it appear.
        store.createRoom(id(house, "houseId"), "卧室");
        RxBus.get().post(new RoomCreatedEvent());
        TestSupport.waitFor("room created", () -> v.viewPager.getAdapter().getCount() == 2);
        device(store, rooms(store, user).get(0), "热泵A", 1, "0");
        RxBus.get().post(new DeviceBindSuccessEvent());
        TestSupport.waitFor("device bound", () -> "热泵A".equals(name(page(home), 0)));
        store.houses.remove(house);
        // After its current house is deleted, the home page switches to the remaining house and
        // its rooms.
        RxBus.get().post(new HouseDeletedEvent(id(house, "houseId")));
        TestSupport.waitFor("house deleted", () -> "别墅".equals(text(v.tvTitle))
                && "书房".equals(v.viewPager.getAdapter().getPageTitle(0)));

        // With the tokens revoked, the next refresh ends the session: SMS login is started and the
        // main activity finishes.
        store.revokeTokens(userId);
        v.smartRefreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginBySmsActivity.class.getName(), started());
        assertTrue(controller.get().isFinishing());
    }
}
