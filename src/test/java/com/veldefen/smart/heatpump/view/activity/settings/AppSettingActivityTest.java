/*
 * Tests logout and account deletion from the settings screen. signIn adds a user with a password
 * and logs in through the app's own password view model, which leaves the tokens in preferences.
 * clearPrefs empties those preferences before each test. assertBackAtLoginAlone checks how a
 * session ends: SMS login is started with FLAG_ACTIVITY_CLEAR_TASK and the stored refresh token is
 * empty. The expired-token test registers ExpiredListener on RxBus and always unregisters it
 * afterwards.
 */
package com.veldefen.smart.heatpump.view.activity.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivityTest;
import com.veldefen.smart.heatpump.vm.login.LoginByPasswordViewModel;
import com.veldefen.smart.retrofit.model.events.RefreshTokenExpiredEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    private static Store store;

    @BeforeClass
    public static void startServer() {
        store = TestSupport.server().store;
    }

    @Before
    public void clearPrefs() {
        // true makes the clear commit at once, so a test cannot read a value left by an earlier
        // one.
        SPStaticUtils.clear(true);
    }

    /** A user logged in through the app's own password login. */
    private static JSONObject signIn(String phone) {
        // Reuses the login test's helper to put a user with this password into the stub store.
        JSONObject user = LoginBySmsActivityTest.addUser(phone, "secret1");
        LoginByPasswordViewModel login = new LoginByPasswordViewModel(ApplicationProvider.getApplicationContext());
        login.loginByPwd(phone, "secret1");
        // This waits only for a login result to be set; the tokens stored by it are what the tests
        // below rely on.
        TestSupport.waitFor("login", () -> login.getLoginResultLiveData().getValue() != null);
        return user;
    }

    private static void assertBackAtLoginAlone(Activity activity) {
        // peek leaves the intent queued, so the next line can still take it.
        TestSupport.waitFor("session end", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginBySmsActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the login screen replaces the whole task, so back cannot return to the
        // settings screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stored refresh token must read as empty once the session has ended.
        assertEquals("", SPStaticUtils.getString("refreshToken"));
    }

    @Test
    public void logoutEndsSessionAndReturnsToLogin() {
        signIn("13900000701");
        String access = SPStaticUtils.getString("accessToken");
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        activity.viewBinding.btnLogout.performClick();
        assertBackAtLoginAlone(activity);
        // The stored access token carries a prefix up to its first space, which the store does not
        // know; for "X abc" the lookup key is "abc". If there is no space, indexOf gives -1 and
        // the whole string is used.
        assertNull(store.userByAccessToken(access.substring(access.indexOf(' ') + 1)));
    }

    @Test
    public void expiredTokenPostsTokenExpiredEvent() {
        JSONObject user = signIn("13900000702");
        // With the server's tokens revoked, the logout click must end in a
        // RefreshTokenExpiredEvent instead of a normal logout.
        store.revokeTokens(user.getLongValue("userId"));
        ExpiredListener listener = new ExpiredListener();
        RxBus.get().register(listener);
        try {
            AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
            activity.viewBinding.btnLogout.performClick();
            TestSupport.waitFor("expiry event", () -> listener.expired);
        } finally {
            // Unregistering in finally keeps the listener off the bus even when the wait fails.
            RxBus.get().unregister(listener);
        }
    }

    private static LogicDeleteAccountActivity openDeletion(String phone) {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.viewBinding.tvDeleteAccount.performClick();
        // The deletion screen is built from the intent the settings click queued, so it gets the
        // same extras.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LogicDeleteAccountActivity activity = Robolectric.buildActivity(LogicDeleteAccountActivity.class, intent).setup().get();
        // The screen shows the logged-in user's phone number.
        assertEquals(phone, activity.viewBinding.tvPhoneNumber.getText().toString());
        // right_click_view inside the SMS input is the send-code control.
        activity.viewBinding.etSmsInput.findViewById(R.id.right_click_view).performClick();
        TestSupport.waitFor("code sent", () -> "验证码已发送".equals(TestSupport.latestToast()));
        // The stub records an SMS type per phone; deletion must request type 3.
        assertEquals(3, (int) store.smsTypes.get(phone));
        return activity;
    }

    @Test
    public void deleteAccountWithSmsCodeReturnsToLogin() {
        signIn("13900000703");
        LogicDeleteAccountActivity activity = openDeletion("13900000703");
        // The correct code is read from the codes the stub recorded as sent.
        activity.viewBinding.etSmsInput.setInput(store.smsCodes.get("13900000703"));
        activity.viewBinding.btnConfirm.performClick();
        assertBackAtLoginAlone(activity);
        assertNull(store.userByPhone("13900000703"));
    }

    @Test
    public void deletionRefusesEmptyOrWrongCode() {
        JSONObject user = signIn("13900000704");
        LogicDeleteAccountActivity activity = openDeletion("13900000704");
        activity.viewBinding.btnConfirm.performClick();
        // The empty-code check runs without a server call, so the toast is read at once rather
        // than waited for.
        assertEquals("请输入验证码", TestSupport.latestToast());
        activity.viewBinding.etSmsInput.setInput("wrong1");
        activity.viewBinding.btnConfirm.performClick();
        // The wrong code needs a server round trip, hence the wait.
        TestSupport.waitFor("refusal", () -> "验证码错误".equals(TestSupport.latestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refused deletion leaves the user record in the store.
        assertTrue(store.users.contains(user));
    }

    public static class ExpiredListener {
        /**
         * volatile, so that the waitFor loop sees the value set in onExpired.
         */
        volatile boolean expired;

        @Subscribe
        public void onExpired(RefreshTokenExpiredEvent event) {
            expired = true;
        }
    }
}
