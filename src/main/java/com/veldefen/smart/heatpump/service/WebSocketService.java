package com.veldefen.smart.heatpump.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one WebSocket open to the cloud for the logged-in user (the access token identifies him)
 * and hands each device status push, {"data":{"device":{"deviceId"},"params":{...}}}, to the
 * listeners on the main thread. The socket is "websocket" under the cloud API's base URL.
 */
public class WebSocketService extends Service {
    private static final Set<WebSocketMessageListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;
    private String authorization;

    public interface WebSocketMessageListener {
        void onMessage(String message);
    }

    public static void addWebSocketMessageListener(WebSocketMessageListener listener) {
        listeners.add(listener);
    }

    public static void removeWebSocketMessageListener(WebSocketMessageListener listener) {
        listeners.remove(listener);
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, WebSocketService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String auth = RetrofitSDK.getInstance().getAuthorization();
        // One socket per login: a new token (another user) replaces the old socket.
        if (webSocket != null && !auth.equals(authorization)) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        if (webSocket == null) {
            authorization = auth;
            String url = RetrofitSDK.getInstance().getBaseUrl() + "websocket";
            Request request = new Request.Builder().url(url).header("tecovie-auth", auth).build();
            webSocket = client.newWebSocket(request, new SocketListener());
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (webSocket != null) webSocket.close(1000, null);
        webSocket = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            mainHandler.post(() -> {
                for (WebSocketMessageListener listener : listeners) listener.onMessage(text);
            });
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            mainHandler.post(() -> forget(socket));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, @Nullable Response response) {
            LogUtils.e("WebSocket failed: " + t);
            // The next startService (every home resume and device list load) connects again.
            mainHandler.post(() -> forget(socket));
        }
    }

    private void forget(WebSocket socket) {
        if (webSocket == socket) webSocket = null;
    }
}
