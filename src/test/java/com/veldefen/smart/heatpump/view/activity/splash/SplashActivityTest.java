/*
 * Tests the app's launch flow: the privacy consent dialog on a first run, the guide screen, and
 * auto-login with a stored refresh token. Preferences are cleared before each test, so a plain
 * launch shows the consent dialog. launchWith stores the flags that skip consent and the guide,
 * plus a chosen refresh token. started and clickSpan take the next intent from an activity's
 * Robolectric shadow, which consumes it.
 */
package com.veldefen.smart.heatpump.view.activity.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.umeng.commonsdk.UMConfigure;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivity;
import com.veldefen.smart.heatpump.view.activity.login.LoginBySmsActivityTest;
import com.veldefen.smart.heatpump.view.activity.main.MainActivity;
import com.veldefen.smart.heatpump.view.activity.webview.PrivateProtocolActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    @Before
    public void clearPrefs() {
        // Committed at once, so each test starts as a first run.
        SPStaticUtils.clear(true);
    }

    @Test
    public void privacyDialogOpensLegalPagesRefusesAndAgrees() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is shown while the activity is set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        assertEquals(splash.getString(R.string.privacy_content), content.getText().toString());
        // clickSpan returns the url extra, so this checks each linked agreement opens the matching
        // address.
        assertEquals(HttpPathConstant.userAgreementUrl, clickSpan(splash, content, "《用户协议》"));
        assertEquals(HttpPathConstant.privacyProtocolUrl, clickSpan(splash, content, "《隐私政策》"));

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancelling finishes the splash without storing consent.
        assertFalse(SPStaticUtils.getBoolean("if_agree_privacy", false));

        // Consent was not stored, so a new splash shows the dialog again.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(SPStaticUtils.getBoolean("if_agree_privacy", false));
        // Agreeing also hands the app key to UMConfigure, whose static field keeps it.
        assertEquals("YOUR_UMENG_RELEASE_APP_KEY", UMConfigure.sAppkey);
        // The first-install flag is still unset after the clear, so the guide comes next.
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideLeadsToSmsLogin() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(LoginBySmsActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void autoLoginWithStoredRefreshTokenOpensMain() {
        JSONObject user = LoginBySmsActivityTest.addUser("13900000301", "secret1");
        // issueTokens gives a refresh token the stub server accepts.
        String refresh = server.store.issueTokens(user).getString("refreshToken");
        Activity splash = launchWith(refresh);
        TestSupport.waitFor("auto-login", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash));
        // Auto-login stores a new refresh token in place of the one it used.
        assertNotEquals(refresh, SPStaticUtils.getString("refreshToken"));
        String access = SPStaticUtils.getString("accessToken");
        // The new access token maps back to the same user once the prefix up to its first space is
        // removed.
        assertEquals(user, server.store.userByAccessToken(access.substring(access.indexOf(' ') + 1)));
    }

    @Test
    public void refusedOrMissingRefreshTokenOpensSmsLogin() {
        Activity splash = launchWith("unknown-token");
        // An unknown token is refused by the server, so the switch to SMS login happens only after
        // a round trip.
        TestSupport.waitFor("refusal", splash::isFinishing);
        assertEquals(LoginBySmsActivity.class.getName(), started(splash));

        splash = launchWith("");
        // With an empty token the splash has already finished after setup, with no wait, so no
        // server call holds it up.
        assertTrue(splash.isFinishing());
        assertEquals(LoginBySmsActivity.class.getName(), started(splash));
    }

    private static String clickSpan(Activity activity, TextView view, String marker) {
        Spanned text = (Spanned) view.getText();
        // The span is looked up at the first character of the marker text.
        int at = text.toString().indexOf(marker);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateProtocolActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A later launch: consent given, guide seen, this refresh token stored; returns the splash. */
    private static Activity launchWith(String refreshToken) {
        SPStaticUtils.put("if_agree_privacy", true);
        SPStaticUtils.put("first_install", false);
        SPStaticUtils.put("refreshToken", refreshToken);
        // Setup runs the splash's launch logic with the preferences above already in place.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }
}
