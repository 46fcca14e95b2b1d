/*
 * Drives the engineer's device-code entry screen. An engineer logs in through the view model, the
 * login payload is stored where the screen reads it, and the screen opens once its project and
 * product spinners each hold two entries. One test picks entries, takes a MAC through the scan
 * screen and confirms, then checks the success dialog, the cleared field and the device record
 * stored on the server. The other test confirms without a MAC and expects a toast and no dialog.
 */
package com.veldefen.smart.heatpump.view.activity.eng;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSure;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.vm.eng.EngModeViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DeviceCodeInputActivityTest {
    /**
     * Kept so the tests can inspect the server's store after the screen submits.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    /** The code entry screen of a logged-in engineer, once both lists have loaded. */
    private static DeviceCodeInputActivity codeEntry() {
        EngModeViewModel login = new EngModeViewModel(ApplicationProvider.getApplicationContext());
        login.engLogin("eng001", "eng123456");
        TestSupport.waitFor("engineer login", () -> login.getLoginSucessLiveData().getValue() != null);
        // EngModeData.engData must be set before the activity is built. Here the login LiveData
        // value is parsed into that JSON object.
        EngModeData.engData = JSONObject.parseObject(login.getLoginSucessLiveData().getValue());
        DeviceCodeInputActivity activity = Robolectric.buildActivity(DeviceCodeInputActivity.class).setup().get();
        // The tests later select index 1 in both spinners, so both must have finished loading. The
        // count of two is what the server's data yields for each spinner.
        TestSupport.waitFor("lists", () -> activity.viewBinding.spinnerProject.getCount() == 2
                && activity.viewBinding.spinnerProduct.getCount() == 2);
        return activity;
    }

    @Test
    public void scannedMacIsEnteredForChosenProductAndProject() {
        DeviceCodeInputActivity activity = codeEntry();
        assertEquals("示范项目一", ((TextView) activity.viewBinding.spinnerProject.getSelectedView()).getText().toString());
        // Index 1 picks the second project, and the stored device must later carry projectId "2".
        activity.viewBinding.spinnerProject.setSelection(1);
        activity.viewBinding.spinnerProduct.setSelection(1);
        assertEquals("家用热泵机组", activity.viewBinding.spinnerProduct.getSelectedItem().toString());

        activity.viewBinding.ivScanMac.performClick();
        // The scan icon starts the QR activity. The test builds that activity from the captured
        // intent, types the MAC into its edit field, and presses its button, which must hand the
        // value back to the entry screen.
        Activity scan = Robolectric.buildActivity(cn.bertsir.zbar.QRActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) scan.findViewById(android.R.id.edit)).setText("A0:B1:C2:D3:E4:F5");
        scan.findViewById(android.R.id.button1).performClick();
        assertEquals("A0:B1:C2:D3:E4:F5", activity.viewBinding.etMacInput.getText().toString());
        activity.viewBinding.etBarcodeInput.setText("BC20260001");
        activity.viewBinding.btnConfirm.performClick();

        // Confirmation goes through the server asynchronously, so the test waits until the latest
        // dialog is an RxDialogSure before reading its text.
        TestSupport.waitFor("done", () -> ShadowDialog.getLatestDialog() instanceof RxDialogSure);
        assertEquals("录入成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // A blank MAC field after success shows that the screen clears its input for the next
        // device.
        assertEquals("", activity.viewBinding.etMacInput.getText().toString());
        JSONObject device = Store.first(server.store.devices, d -> "A0:B1:C2:D3:E4:F5".equals(d.getString("code")));
        assertEquals("302", device.getString("productId"));
        assertEquals("2", device.getString("projectId"));
        assertEquals("BC20260001", device.getString("barcode"));
        // getLongValue yields 0 for a missing or zero field, so this asserts that no user is
        // attached to the entered device.
        assertEquals(0, device.getLongValue("userId"));
    }

    @Test
    public void missingMacIsRefused() {
        DeviceCodeInputActivity activity = codeEntry();
        activity.viewBinding.etBarcodeInput.setText("BC20260002");
        activity.viewBinding.btnConfirm.performClick();
        // The MAC check runs without a server call, so the toast is read at once without waiting.
        assertEquals("请输入设备MAC码", TestSupport.latestToast());
        // Robolectric resets the latest-dialog record between tests, so null means this test
        // showed no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
