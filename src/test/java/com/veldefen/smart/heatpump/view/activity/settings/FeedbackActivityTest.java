/*
 * Tests the feedback screen. Text made only of spaces is refused locally with a toast. Real text
 * is sent to the stub server, stored in its complaints under the logged-in user, and the screen
 * then finishes with a success toast.
 */
package com.veldefen.smart.heatpump.view.activity.settings;

import android.widget.EditText;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.view.activity.me.MeSteps;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static org.junit.Assert.*;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @BeforeClass
    public static void startServer() {
        // Only starts the server; the store is fetched from TestSupport.server() where it is
        // needed.
        TestSupport.server();
    }

    @Test
    public void textIsSentAndEmptyTextRefused() {
        long userId = MeSteps.login("13900050008").getLongValue("userId");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_feedback);
        // Three spaces must count as empty input.
        text.setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", TestSupport.latestToast());  // at once: nothing was sent

        text.setText("夜里太吵");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor("sent", () -> activity.isFinishing() && "提交成功".equals(TestSupport.latestToast()));
        // The first complaint by this user must carry the exact text typed.
        assertEquals("夜里太吵", Store.first(TestSupport.server().store.complaints, c -> c.getLongValue("userId") == userId).get("content"));
    }
}
