/*
 * Tests password login and the forgotten-password flow, using the static helpers imported from
 * LoginBySmsActivityTest. Preferences are cleared before each test. Then open seeds
 * last_login_user so the screen prefills the phone, types the password and ticks the protocol box.
 * The reset path runs from the login screen's forgot link to ForgetPasswordActivity, which sends
 * and checks an SMS code, and then to SetRegisterPasswordActivity for the new password. That
 * screen's RESULT_OK closes the forget screen, and logging in with the new password must then
 * succeed.
 */
package com.veldefen.smart.heatpump.view.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void clearPrefs() {
        // clear(true) commits synchronously, so no token or last user left by an earlier test is
        // visible when the next screen is built.
        SPStaticUtils.clear(true);
    }

    /** The password screen with the last user prefilled, password typed and protocol agreed. */
    private static LoginByPasswordActivity open(String phone, String password) {
        SPStaticUtils.put("last_login_user", phone);
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        assertEquals(phone, activity.viewBinding.etPhoneNumber.getText());
        activity.viewBinding.etPassword.setInput(password);
        activity.viewBinding.cbProtocol.setChecked(true);
        return activity;
    }

    @Test
    public void passwordLoginOpensMain() {
        addUser("13900000501", "secret1");
        LoginByPasswordActivity activity = open("13900000501", "secret1");
        EditText phone = activity.viewBinding.etPhoneNumber.findViewById(R.id.et_common);
        // The cursor must sit at the end of the prefilled phone number.
        assertEquals(phone.length(), phone.getSelectionEnd());
        activity.viewBinding.btnLogin.performClick();
        assertOpensMain(activity);
        // A successful login stores a non-empty access token in preferences.
        assertFalse(SPStaticUtils.getString("accessToken").isEmpty());
    }

    @Test
    public void wrongOrShortPasswordIsRefused() {
        addUser("13900000502", "secret1");
        LoginByPasswordActivity activity = open("13900000502", "secret2");
        activity.viewBinding.btnLogin.performClick();
        TestSupport.waitFor("refusal", () -> "密码错误".equals(TestSupport.latestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.viewBinding.etPassword.setInput("12345");
        // Five characters keep the login button disabled, while the seven-character passwords
        // above are accepted.
        assertFalse(activity.viewBinding.btnLogin.isEnabled());
    }

    private static ForgetPasswordActivity forgot(String phone) {
        // The password is left empty because only the forgot link is used.
        LoginByPasswordActivity login = open(phone, "");
        login.viewBinding.tvForgetPassword.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndNewOneWorks() {
        addUser("13900000503", "oldpass1");
        ForgetPasswordActivity forget = forgot("13900000503");
        // The phone carried over from the login screen cannot be edited on the reset screen.
        assertFalse(forget.viewBinding.etPhoneNumber.findViewById(R.id.et_common).isEnabled());
        sendCode(forget.viewBinding.etSmsInput);
        // The store records the SMS type requested for each phone, and this flow must request type
        // 2.
        assertEquals(2, (int) store().smsTypes.get("13900000503"));
        // The code is read back from the store, which is where the server keeps the code it sent.
        forget.viewBinding.etSmsInput.setInput(store().smsCodes.get("13900000503"));
        forget.viewBinding.btnNextStep.performClick();
        ShadowActivity.IntentForResult next = shadowOf(forget).getNextStartedActivityForResult();
        // The password screen is started for a result, with the type extra set to forget_password.
        assertEquals("forget_password", next.intent.getStringExtra("type"));

        SetRegisterPasswordActivity setPassword = Robolectric.buildActivity(SetRegisterPasswordActivity.class, next.intent).setup().get();
        setPassword.viewBinding.etPassword.setInput("newpass1");
        setPassword.viewBinding.btnConfirm.performClick();
        TestSupport.waitFor("reset", setPassword::isFinishing);
        assertEquals("修改密码成功", TestSupport.latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());
        // The result is handed back explicitly, and the forget screen must finish on RESULT_OK.
        shadowOf(forget).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        LoginByPasswordActivity login = open("13900000503", "newpass1");
        login.viewBinding.btnLogin.performClick();
        assertOpensMain(login);
    }

    @Test
    public void resetRefusesUnknownPhoneAndWrongCode() {
        ForgetPasswordActivity forget = forgot("13900000504");
        // For a phone with no account, the send-code control must be refused with a toast.
        forget.viewBinding.etSmsInput.findViewById(R.id.right_click_view).performClick();
        TestSupport.waitFor("refusal", () -> "该手机号未注册".equals(TestSupport.latestToast()));
        forget.viewBinding.etSmsInput.setInput("123456");
        // The next-step button stays disabled even with a six-digit code typed.
        assertFalse(forget.viewBinding.btnNextStep.isEnabled());

        addUser("13900000505", "oldpass1");
        // Built directly with a wrong code, so the code check in the password step itself is
        // exercised.
        Intent intent = new Intent().putExtra("type", "forget_password").putExtra("phone", "13900000505").putExtra("sms", "000000");
        SetRegisterPasswordActivity setPassword = Robolectric.buildActivity(SetRegisterPasswordActivity.class, intent).setup().get();
        setPassword.viewBinding.etPassword.setInput("newpass1");
        setPassword.viewBinding.btnConfirm.performClick();
        TestSupport.waitFor("refusal", () -> "验证码错误".equals(TestSupport.latestToast()));
        assertFalse(setPassword.isFinishing());
        // The refused reset must leave the stored password unchanged.
        assertEquals("oldpass1", store().userByPhone("13900000505").getString("password"));
    }
}
