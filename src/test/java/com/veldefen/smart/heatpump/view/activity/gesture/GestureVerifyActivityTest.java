/*
 * Checks when the main screen demands the gesture lock. With a gesture pattern and gesture
 * security mode set, opening the main screen without a "from" extra starts an implicit verify
 * intent, and that intent resolves to GestureVerifyActivity. Only the stored pattern lets the
 * verify screen finish. Opening with "from" set to "login", or with the security mode set to none,
 * starts nothing.
 */
package com.veldefen.smart.heatpump.view.activity.gesture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.constant.SecurityMode;
import com.veldefen.smart.heatpump.utils.SecuritySettingUtils;
import com.veldefen.smart.heatpump.view.activity.main.VeldefenMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.veldefen.smart.heatpump.react.DotReactActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureVerifyActivityTest {
    /**
     * Incremented once per test so that each test logs in as a new phone number.
     */
    private static int users;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void gestureSet() {
        // The counter is appended to the prefix, so the first test uses 13900060000 and the second
        // 13900060001. The number stays 11 digits only while the counter is below 10.
        login("1390006000" + users++);
        SecuritySettingUtils.setGesturePattern("14753");
        SecuritySettingUtils.setCurrentSecurityMode(SecurityMode.SECURITY_MODE_GESTURE);
    }

    private static Intent opened(Intent intent) {
        Activity main = Robolectric.buildActivity(VeldefenMainActivity.class, intent).setup().get();
        // Returns the first activity that the main screen started during setup, or null if it
        // started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainScreenAsksForGestureAndOnlyTheRightOneReturns() {
        Intent verify = opened(new Intent());
        assertEquals("com.veldefen.smart.heatpump.gesture_verify", verify.getAction());
        // Resolving through the package manager confirms that the action is registered to the
        // verify activity.
        ResolveInfo target = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(verify, 0);
        assertEquals(GestureVerifyActivity.class.getName(), target.activityInfo.name);

        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class, verify).setup().get();
        // This pattern differs from the stored "14753" only in its last digit, so it must be
        // refused and the screen must stay open.
        activity.viewBinding.etGesturePattern.setText("14752");
        activity.viewBinding.btnGestureConfirm.performClick();
        assertEquals("手势密码错误", TestSupport.latestToast());
        assertFalse(activity.isFinishing());
        activity.viewBinding.etGesturePattern.setText("14753");
        activity.viewBinding.btnGestureConfirm.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noGestureAfterLoginOrWithoutSecurityMode() {
        assertNull(opened(new Intent().putExtra("from", "login")));
        SecuritySettingUtils.setCurrentSecurityMode(SecurityMode.SECURITY_MODE_NONE);
        assertNull(opened(new Intent()));
    }
}
