/*
 * Robolectric tests of the Mine screen and the account security screen. The first test taps each
 * row and checks which screen it starts. The second saves the security mode: gesture mode without
 * a pattern is refused, gesture mode with a pattern is saved and closes the screen, and a new
 * screen switches the mode back to none. Saved state is read back through SecuritySettingUtils.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.widget.EditText;

import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.settings.AccountSecurityActivity;
import com.veldefen.smart.heatpump.view.activity.settings.AppSettingActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.veldefen.smart.heatpump.R.id.*;
import static com.veldefen.smart.heatpump.model.constant.SecurityMode.*;
import static com.veldefen.smart.heatpump.utils.SecuritySettingUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MeSteps.login("13900050010");
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The row ids and screen classes are paired by index.
        int[] rows = {aboutus_layout, safe_layout, head_img, cl_setting, message_layout};
        Class<?>[] screens = {AboutUsActivity.class, AccountSecurityActivity.class, MeInfoActivity.class,
                AppSettingActivity.class, MessageCenterActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent, so each check sees only the screen
            // started by the latest tap.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void accountSecuritySetsGestureModeAndPattern() {
        MeSteps.login("13900050011");
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        activity.findViewById(rb_mode_gesture).performClick();
        activity.findViewById(btn_save).performClick();
        // Saving gesture mode with no pattern shows this toast and leaves the mode at none.
        TestSupport.waitFor("refused", () -> "请输入手势密码".equals(TestSupport.latestToast()));
        assertEquals(SECURITY_MODE_NONE, getCurrentSecurityMode());

        ((EditText) activity.findViewById(et_gesture_pattern)).setText("1235789");
        // With a pattern entered, saving stores both the mode and the pattern and finishes the
        // screen.
        activity.findViewById(btn_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(SECURITY_MODE_GESTURE, getCurrentSecurityMode());
        assertEquals("1235789", getGesturePattern());

        // A new instance is built because the previous one is finishing.
        activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        activity.findViewById(rb_mode_none).performClick();
        activity.findViewById(btn_save).performClick();
        assertEquals(SECURITY_MODE_NONE, getCurrentSecurityMode());
    }
}
