/*
 * Robolectric tests of the SMS login screen, run against a stub server whose store holds users and
 * the last SMS code sent to each phone. Each test adds any user it needs to the store, requests a
 * code by tapping the screen's code button, and types in the code the store recorded for that
 * phone. The tests then check the result: a login that saves the session and opens the main
 * screen, a refusal shown as a toast, or a hand-off to the password step for a phone with no
 * account. Preferences are cleared before every test so no saved login data carries over.
 */
package com.veldefen.smart.heatpump.view.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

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
public class LoginBySmsActivityTest {
    /**
     * The server is fetched once per class, so store() can reach the same store in every test.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    static Store store() {
        return TestSupport.server().store;
    }

    @Before
    public void clearPrefs() {
        // With true, the clear is committed at once rather than queued, so the next test starts
        // with empty preferences.
        SPStaticUtils.clear(true);
    }

    /**
     * Gives the user a fresh id from the store and returns the same object the store keeps, so a
     * later store lookup can be compared to it with assertEquals.
     */
    public static JSONObject addUser(String phone, String password) {
        JSONObject user = new JSONObject();
        user.put("userId", store().nextId());
        user.put("mobile", phone);
        user.put("password", password);
        store().users.add(user);
        return user;
    }

    /** Taps the code button of an SMS field and waits until it counts down (a code was sent). */
    static void sendCode(DotEditText smsField) {
        TextView codeButton = smsField.findViewById(R.id.right_click_view);
        codeButton.performClick();
        // The button text turning into digits only (for example "60") is taken as proof that the
        // code request succeeded; any label with other characters fails the match.
        TestSupport.waitFor("countdown", () -> codeButton.getText().toString().matches("\\d+"));
    }

    /** Asserts the main screen was opened after a login, and returns the intent. */
    static Intent assertOpensMain(android.app.Activity activity) {
        // The next started activity is read only after the screen is finishing, because
        // getNextStartedActivity removes the intent it returns.
        TestSupport.waitFor("login", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VeldefenMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("from"));
        return next;
    }

    /**
     * Builds a fresh screen, enters the phone, ticks the protocol box and sends a code. It then
     * checks the button label (the tests expect "登录" for a known phone and "注册" for an unknown
     * one) and types the code the store saved for that phone.
     */
    private static LoginBySmsActivity requestCode(String phone, String button) {
        LoginBySmsActivity activity = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        activity.viewBinding.etPhoneNumber.setInput(phone);
        activity.viewBinding.cbProtocol.setChecked(true);
        sendCode(activity.viewBinding.etSmsInput);
        assertEquals(button, activity.viewBinding.btnLogin.getText().toString());
        activity.viewBinding.etSmsInput.setInput(store().smsCodes.get(phone));
        return activity;
    }

    @Test
    public void smsLoginStoresSessionAndOpensMain() {
        JSONObject user = addUser("13900000401", "secret1");
        LoginBySmsActivity activity = requestCode("13900000401", "登录");
        assertTrue(activity.viewBinding.btnLogin.isEnabled());
        activity.viewBinding.btnLogin.performClick();
        assertOpensMain(activity);
        assertEquals("13900000401", SPStaticUtils.getString("last_login_user"));
        String access = SPStaticUtils.getString("accessToken");
        // The saved token is a prefix and the token separated by a space; the text after the first
        // space is the raw token. With no space, indexOf gives -1 and the whole string is used.
        assertEquals(user, store().userByAccessToken(access.substring(access.indexOf(' ') + 1)));
        assertEquals(user.getLongValue("userId"), UserCacheBean.UserInfoBean.getInstance().getUserId());
    }

    @Test
    public void badPhoneUncheckedProtocolAndWrongOrEmptyCodeAreRefused() {
        // A seven-digit number is refused by the code button itself, before any request is made.
        LoginBySmsActivity activity = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        activity.viewBinding.etPhoneNumber.setInput("1390000");
        activity.viewBinding.etSmsInput.findViewById(R.id.right_click_view).performClick();
        assertEquals("请输入有有效的手机号码", TestSupport.latestToast());

        addUser("13900000402", "secret1");
        activity = requestCode("13900000402", "登录");
        // The box is unticked after a valid code was sent, so the protocol check is the only
        // reason for this refusal.
        activity.viewBinding.cbProtocol.setChecked(false);
        activity.viewBinding.etSmsInput.setInput("abcdef");
        activity.viewBinding.btnLogin.performClick();
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", TestSupport.latestToast());

        activity.viewBinding.cbProtocol.setChecked(true);
        activity.viewBinding.btnLogin.performClick();
        // The wrong code is rejected by the server, so the toast appears only after the reply and
        // has to be waited for.
        TestSupport.waitFor("refusal", () -> "验证码错误".equals(TestSupport.latestToast()));
        // An empty code field keeps the login button disabled.
        activity.viewBinding.etSmsInput.setInput("");
        assertFalse(activity.viewBinding.btnLogin.isEnabled());
        // None of the refused attempts may have started another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownPhoneRegistersWithPasswordAndLogsIn() {
        // The store has no user for this phone, so the button reads "注册" and the verified code
        // leads to the password screen instead of the main screen.
        LoginBySmsActivity activity = requestCode("13900000403", "注册");
        activity.viewBinding.btnLogin.performClick();
        // peekNextStartedActivity leaves the intent queued, so waiting on it does not consume what
        // the next line reads.
        TestSupport.waitFor("code checked", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toPassword = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetRegisterPasswordActivity.class.getName(), toPassword.getComponent().getClassName());

        // The intent the SMS screen started is passed in, so the password screen gets whatever
        // extras that screen put on it.
        SetRegisterPasswordActivity setPassword = Robolectric.buildActivity(SetRegisterPasswordActivity.class, toPassword).setup().get();
        setPassword.viewBinding.etPassword.setInput("newpass1");
        setPassword.viewBinding.btnConfirm.performClick();
        assertOpensMain(setPassword);
        // The registration is checked in the store: the new user exists with the password typed on
        // the second screen.
        assertEquals("newpass1", store().userByPhone("13900000403").getString("password"));
        assertEquals("13900000403", SPStaticUtils.getString("last_login_user"));
    }
}
