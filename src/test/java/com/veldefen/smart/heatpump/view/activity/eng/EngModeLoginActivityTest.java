/*
 * Covers the engineer login screen reached from the Me tab. A logged-in user opens the main
 * screen, taps the engineer row, logs in with the server's engineer account and lands on code
 * entry; after that the same row jumps straight to code entry. Before each test,
 * EngModeData.engData is cleared so every test starts logged out. The loginAs helper builds the
 * screen, fills both fields and presses login. A second test runs an empty account, an empty
 * password and a wrong password, and expects a toast and no navigation for each.
 */
package com.veldefen.smart.heatpump.view.activity.eng;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenMePageFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.veldefen.smart.heatpump.react.DotReactActivityTest.login;
import static com.veldefen.smart.heatpump.react.DotReactActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EngModeLoginActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void loggedOut() {
        // engData is a static field. Without this reset, a login from one test would carry over
        // into the next.
        EngModeData.engData = null;
    }

    private static EngModeLoginActivity loginAs(String account, String password) {
        EngModeLoginActivity activity = Robolectric.buildActivity(EngModeLoginActivity.class).setup().get();
        activity.viewBinding.etAccountInput.setText(account);
        activity.viewBinding.etPwdInput.setText(password);
        activity.viewBinding.btnLogin.performClick();
        return activity;
    }

    @Test
    public void meRowOpensLoginWhoseSuccessOpensCodeEntry() {
        login("13900070001");
        Activity main = Robolectric.buildActivity(VeldefenMainActivity.class, new Intent().putExtra("from", "login")).setup().get();
        VeldefenMePageFragment me = tab(main, VeldefenMePageFragment.class);
        me.viewBinding.clEngMode.performClick();
        assertEquals(EngModeLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        EngModeLoginActivity activity = loginAs("eng001", "eng123456");
        // The code-entry screen starts only after the asynchronous login returns.
        // peekNextStartedActivity does not consume the intent, so the test polls with it and then
        // consumes the intent with getNextStartedActivity for the check.
        TestSupport.waitFor("code entry", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DeviceCodeInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored token must be "bearer " followed by word characters.
        assertTrue(EngModeData.getAccessToken().matches("bearer \\w+"));
        assertEquals("eng001", SPUtils.getInstance().getString("eng_account"));
        // The account is remembered in preferences, but the password is not.
        assertFalse(SPUtils.getInstance().contains("eng_password"));

        // With engData now set, the same row must open code entry directly.
        me.viewBinding.clEngMode.performClick();
        assertEquals(DeviceCodeInputActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        String[][] tries = {{"", "eng123456", "请输入系统后台员工账号"}, {"eng001", "", "请输入密码"}, {"eng001", "wrong", "账号或密码错误"}};
        for (String[] attempt : tries) {
            // Each attempt builds a fresh login screen, so a previous attempt's state cannot
            // affect the next one.
            EngModeLoginActivity activity = loginAs(attempt[0], attempt[1]);
            // The test waits rather than reading the toast at once, because the wrong-password
            // refusal comes back from the server.
            TestSupport.waitFor(attempt[2], () -> attempt[2].equals(TestSupport.latestToast()));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            // engData still being null shows that no attempt logged in.
            assertNull(EngModeData.engData);
        }
    }
}
