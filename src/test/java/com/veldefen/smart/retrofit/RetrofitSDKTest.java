/*
 * Checks RetrofitSDK against the stub ApiServer. A POST to an echo route must return a successful
 * DataResponse holding the sent body, and the request must carry the appId query parameter plus
 * the auth and app-agent headers. A token-expired error must reach the caller and post
 * RefreshTokenExpiredEvent, and with no active network the SDK must reply locally with a
 * network-error code and message.
 */
package com.veldefen.smart.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.retrofit.model.DataResponse;
import com.veldefen.smart.retrofit.model.events.RefreshTokenExpiredEvent;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSDKTest {
    /**
     * Started once in startServer and shared by both tests, which each add their own routes.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestSupport.server();
    }

    @Test
    public void requestCarriesAppIdAuthAndAgent() {
        AtomicReference<ApiServer.Call> seen = new AtomicReference<>();
        // Keeps the call for the header and query checks, and echoes the request body back as the
        // reply data.
        server.route("/test/echo", call -> {
            seen.set(call);
            return call.body;
        });
        RetrofitSDK.getInstance().setAuthorization("bearer abc");
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", "13800138000");
        AtomicReference<DataResponse> reply = new AtomicReference<>();
        // The reply may arrive on another thread. The AtomicReference carries it across, and
        // waitFor holds the test until it is set.
        RetrofitSDK.getInstance().post("/test/echo", body).subscribe(reply::set);
        TestSupport.waitFor("reply", () -> reply.get() != null);

        assertTrue(reply.get().isSuccess());
        assertEquals("13800138000", JSONObject.parseObject(reply.get().getData()).getString("phone"));
        assertEquals("1000", seen.get().query.get("appId"));
        assertEquals("bearer abc", seen.get().header("tecovie-auth"));
        assertEquals("android", JSONObject.parseObject(seen.get().header("app-agent")).getString("clientType"));
    }

    @Test
    public void expiredTokenPostsEventAndNoNetworkGivesLocalReply() {
        server.route("/test/expired", call -> {
            // Throwing ApiException makes the stub answer with the token-expired code instead of
            // data.
            throw new ApiServer.ApiException(DataResponse.CODE_TOKEN_EXPIRED, "expired");
        });
        ExpiredListener subscriber = new ExpiredListener();
        // Registered before the request so the event cannot be missed. It is unregistered
        // afterwards so it stops receiving events.
        RxBus.get().register(subscriber);
        AtomicReference<DataResponse> reply = new AtomicReference<>();
        RetrofitSDK.getInstance().post("/test/expired", null).subscribe(reply::set);
        // Waits for both, since the reply and the event may come in either order.
        TestSupport.waitFor("expired reply", () -> reply.get() != null && subscriber.event != null);
        RxBus.get().unregister(subscriber);
        assertEquals(DataResponse.CODE_TOKEN_EXPIRED, reply.get().getCode());

        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the SDK is expected to answer without reaching the server, so
        // the echo route is not hit.
        shadowOf(cm).setActiveNetworkInfo(null);
        AtomicReference<DataResponse> offline = new AtomicReference<>();
        RetrofitSDK.getInstance().post("/test/echo", null).subscribe(offline::set);
        TestSupport.waitFor("offline reply", () -> offline.get() != null);
        assertEquals(DataResponse.CODE_NETWORK_ERROR, offline.get().getCode());
        assertEquals("网络不可用，请检查网络设置", offline.get().getMsg());
    }

    public static class ExpiredListener {
        /**
         * Volatile so the write in onExpired is seen by the test thread that polls it, whichever
         * thread RxBus delivers on.
         */
        volatile Object event;

        @Subscribe
        public void onExpired(RefreshTokenExpiredEvent e) {
            event = e;
        }
    }
}
