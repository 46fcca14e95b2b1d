/*
 * Holds setup shared by the pairing tests and a clock-driving helper. signIn creates a user,
 * token, house and rooms in the stub store and puts them into the app's caches. It also grants
 * location and reports an active Wi-Fi network. nextScreen advances the main looper until the
 * given activity has started another screen and returns that intent.
 */
package com.veldefen.smart.heatpump.view.activity.config;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;

/** Shared by the pairing tests: a signed-in user with a house and rooms, on Wi-Fi, location granted. */
public final class Pairing {
    /**
     * Only static helpers, so no instances.
     */
    private Pairing() {
    }

    /** A user signed in as the app keeps it; its current house has these rooms. */
    public static JSONObject signIn(ApiServer server, String phone, String... rooms) {
        // The id comes from the store's counter, so each call makes a new user even when tests
        // share a server.
        JSONObject user = new JSONObject().fluentPut("userId", server.store.nextId()).fluentPut("mobile", phone);
        server.store.users.add(user);
        // Sets the app-wide Retrofit authorization so later requests run as this user.
        RetrofitSDK.getInstance().setAuthorization("bearer " + server.store.issueTokens(user).getString("accessToken"));
        UserCacheBean.UserInfoBean.getInstance().setUserProfile(user.toString());
        JSONObject house = server.store.createHouse(user.getLongValue("userId"), "我的家");
        for (String room : rooms) server.store.createRoom(house.getLongValue("houseId"), room);
        // Screens that read the current house see the one just created.
        UserCacheBean.HouseListBean.getInstance().setCurrentHouseId(house.getLongValue("houseId"));
        Application app = ApplicationProvider.getApplicationContext();
        // Granted because the pairing screens check the location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network so screens that check connectivity go on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return house;
    }

    /** Runs the app's clock a second at a time until the activity starts a screen. */
    public static Intent nextScreen(Activity activity) {
        // Each poll runs one second of posted work and delays, so timeouts in the activity expire
        // without real waiting.
        TestSupport.waitFor("next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Peek leaves the intent queued so it can be taken on the line below.
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

}
