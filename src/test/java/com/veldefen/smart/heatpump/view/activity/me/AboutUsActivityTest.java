/*
 * Robolectric test of the About screen against the stub server's app-version record. It checks the
 * version label, the update dialog that the newer server version brings up, and that the update
 * button starts a download service with the server's URL. It also checks the links to the privacy
 * and agreement pages and that a wrong developer password is refused.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.widget.dialog.AppUpdateDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import static com.veldefen.smart.heatpump.R.id.*;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    /**
     * The server's version record; its downUrl is expected as the apk_url extra of the started
     * download service.
     */
    private static JSONObject version;

    @BeforeClass
    public static void startServer() {
        version = TestSupport.server().store.appVersion;
    }

    @Test
    public void versionUpdateLegalPagesAndDeveloperPassword() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：1.2.2  07151103.46", text(activity.findViewById(version_name), version_name));
        // The update check is asynchronous, so the dialog is waited for before the hint text is
        // read.
        waitFor("update offered", () -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        assertEquals("有新版本", text(activity.findViewById(tv_update_hint), tv_update_hint));
        // The update button starts a service rather than an activity, so getNextStartedService is
        // checked.
        ShadowDialog.getLatestDialog().findViewById(update_btn).performClick();
        assertEquals(version.getString("downUrl"), shadowOf(activity).getNextStartedService().getStringExtra("apk_url"));

        activity.findViewById(privacy_layout).performClick();
        assertEquals(HttpPathConstant.privacyProtocolUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(service_layout).performClick();
        assertEquals(HttpPathConstant.userAgreementUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Six taps on the logo open the developer password dialog.
        for (int i = 0; i < 6; i++) activity.findViewById(logo).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(et_common)).setText("123456");
        password.findViewById(confirm).performClick();
        waitFor("refused", () -> "密码错误，请重新输入".equals(TestSupport.latestToast()));
        // After the wrong password, the dialog must be closed and developer_mode must still be
        // unset; the combined check fails if either holds.
        assertFalse(password.isShowing() || SPStaticUtils.getBoolean("developer_mode"));
    }
}
