package com.veldefen.smart.heatpump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.vm.login.LoginByPasswordViewModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;

/**
 * Shared by the tests: one stand-in server per test class loader, the app pointed at it, and a
 * wait that keeps the main looper running while background work (HTTP, sockets) finishes.
 */
public final class TestSupport {
    private static ApiServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's base URL setting at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("heatpump.api.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The latest toast's text: blankj ToastUtils shows it in its own view, which ShadowToast doesn't read. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Logs in through the app as the user with this phone, first putting the user (house 我的家
     * with room 客厅, as registration makes) in the stand-in server if it is not there. Password "pw123456".
     */
    public static JSONObject login(String phone) {
        stubserver.Store store = server().store;
        JSONObject user = store.userByPhone(phone);
        if (user == null) {
            user = new JSONObject().fluentPut("userId", store.nextId()).fluentPut("mobile", phone)
                    .fluentPut("password", "pw123456").fluentPut("nickname", "用户" + phone.substring(7));
            store.users.add(user);
            store.createRoom(store.createHouse(user.getLongValue("userId"), "我的家").getLongValue("houseId"), "客厅");
        }
        LoginByPasswordViewModel vm = new LoginByPasswordViewModel(ApplicationProvider.getApplicationContext());
        vm.loginByPwd(phone, "pw123456");
        waitFor("login of " + phone, () -> Boolean.TRUE.equals(vm.getLoginResultLiveData().getValue()));
        return user;
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the text into the latest input dialog (RxDialogEditSureCancel) and confirms it. */
    public static void typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_common)).setText(text);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Waits until the latest toast shows this text (blankj ToastUtils puts it in android:id/message). */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(latestToast()));
    }

    /** Row i of a list as laid out on a phone screen (a list in a paused test has no layout yet). */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** The text of the TextView with this id under view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Starts the screen (intent may be null); closeActivities() ends it. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Destroys every launched screen, so none stays subscribed to RxBus for later tests (call in @After). */
    public static void closeActivities() {
        for (ActivityController<?> controller : launched) controller.close();
        launched.clear();
    }
}
