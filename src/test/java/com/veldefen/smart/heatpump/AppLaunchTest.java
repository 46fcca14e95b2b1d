/*
 * Runs the app's first start on Robolectric against the stub ApiServer. A class-wide seed puts one
 * user, with a house, a room and a bound online device, in the server's store, and each test first
 * wipes shared preferences. The test then walks through splash consent, the guide, SMS login and
 * the main screen. Robolectric only records started activities, so the test starts each next
 * screen itself from the recorded intent.
 */
package com.veldefen.smart.heatpump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.databinding.ActivityLoginBySmsBinding;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.activity.splash.GuideActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;
import stubserver.Store;

/** A fresh install, started from the manifest's launcher, reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    private static final String PHONE = "13900001111";
    private static ApiServer server;

    @BeforeClass
    public static void seedAccount() {
        // TestSupport.server starts the server only on its first call and sets the
        // heatpump.api.url property to its base URL.
        server = TestSupport.server();
        Store store = server.store;
        long userId = store.nextId();
        store.users.add(new JSONObject().fluentPut("userId", userId).fluentPut("mobile", PHONE)
                .fluentPut("password", "abc123456").fluentPut("nickname", "小明").fluentPut("avatar", ""));
        long houseId = store.createHouse(userId, "阳光小屋").getLongValue("houseId");
        long roomId = store.createRoom(houseId, "主卧").getLongValue("id");
        // Binds the online device to the seeded user, house and room, so the main screen can list
        // all three.
        store.deviceOnline("code-launch", "A4:CF:12:00:09:01", "hp-wifi-201", "热泵一号")
                .fluentPut("userId", userId).fluentPut("houseId", houseId).fluentPut("roomId", roomId);
    }

    @Before
    public void freshInstall() {
        // Committed synchronously, so no preference left by an earlier test survives into the
        // launch.
        SPStaticUtils.clear(true);
    }

    @Test
    public void freshInstallReachesMainScreenThroughConsentGuideAndSmsLogin() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);

        // The splash screen's consent dialog is the latest one shown; confirming it records the
        // guide's intent.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_sure).performClick();
        // getNextStartedActivity also removes the intent, so each screen's intent is read once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = start(next);
        guide.findViewById(R.id.btn_guide_start).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginBySmsActivity.class.getName(), next.getComponent().getClassName());

        Activity login = start(next);
        ActivityLoginBySmsBinding ui = ActivityLoginBySmsBinding.bind(login.findViewById(R.id.cl_container));
        ui.etPhoneNumber.setInput(PHONE);
        View codeButton = ui.etSmsInput.findViewById(R.id.right_click_view);
        codeButton.performClick();
        // Both conditions are needed: the code is read back from the server's store and typed in
        // below, and the disabled button shows the send went through.
        TestSupport.waitFor("the SMS code", () -> server.store.smsCodes.get(PHONE) != null && !codeButton.isEnabled());
        ui.etSmsInput.setInput(server.store.smsCodes.get(PHONE));
        ui.cbProtocol.setChecked(true);
        ui.btnLogin.performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        TestSupport.waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        next = shadowOf(login).getNextStartedActivity();
        assertEquals(VeldefenMainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = start(next);
        View screen = main.getWindow().getDecorView();
        TestSupport.waitFor("house, room and device", () -> {
            // waitFor only runs tasks already due; idleFor also moves the looper clock 50 ms
            // ahead, so delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shows(screen, "阳光小屋") && shows(screen, "主卧") && shows(screen, "热泵一号");
        });
    }

    /**
     * setup drives the activity through create, start, postCreate, resume and visible; an unknown
     * class name fails the test with AssertionError.
     */
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for a visible TextView showing exactly this text; a view that is not
     * visible hides its whole subtree.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
