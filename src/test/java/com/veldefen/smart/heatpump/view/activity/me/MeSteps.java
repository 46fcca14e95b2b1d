/*
 * Helpers for the "me" screen tests: a login that goes through the real password view model
 * against the stub store, and access to RecyclerView rows in an activity or a dialog. row measures
 * and lays out the list at a fixed phone size so that view holders exist under Robolectric, and
 * click taps a row and then runs the posted work.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.vm.login.LoginByPasswordViewModel;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the me-area tests. */
public final class MeSteps {
    /** Logs in through the app (the user, nickname 小明, is added to the server if new). */
    public static JSONObject login(String phone) {
        // An existing user is reused; otherwise a new one is added with the password the login
        // below uses. The nickname and avatar are reset on every call, so each test starts from
        // "小明" with no avatar.
        JSONObject user = TestSupport.server().store.userByPhone(phone);
        if (user == null) {
            user = new JSONObject().fluentPut("userId", TestSupport.server().store.nextId()).fluentPut("mobile", phone);
            TestSupport.server().store.users.add(user.fluentPut("password", "pw123456"));
        }
        user.fluentPut("nickname", "小明").fluentPut("avatar", "");
        LoginByPasswordViewModel vm = new LoginByPasswordViewModel(ApplicationProvider.getApplicationContext());
        vm.loginByPwd(phone, "pw123456");
        // The login is complete when the view model's result LiveData holds TRUE.
        TestSupport.waitFor("login", () -> Boolean.TRUE.equals(vm.getLoginResultLiveData().getValue()));
        return user;
    }

    /** Row i of a list in an activity or dialog, laid out on a phone-sized screen. */
    public static View row(Object host, int listId, int i) {
        // Pending adapter updates are run first so the laid-out rows match the current data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host instanceof Activity ? ((Activity) host).findViewById(listId) : ((Dialog) host).findViewById(listId);
        // Width is exactly 1080. The raw 1920 is a spec in UNSPECIFIED mode, so the list may
        // measure taller; the layout call then fixes its bounds at 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 1920);
        list.layout(0, 0, 1080, 1920);
        // The holder is null for a row that was not laid out within that size, so this line throws
        // for it.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static void click(Object host, int listId, int i) {
        row(host, listId, i).performClick();
        // Runs what the click posted, so a dialog or started activity is there when the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
