// Stand-in for OkSocket's OkSocketOptions: connect timeout and callback thread; no reconnection.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

/**
 * Only the timeout and callback thread are options here, while OkSocket also sets reader protocol,
 * byte order, pulse and read limit.
 */
public class OkSocketOptions {

    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    private int connectTimeoutSecond = 3;
    private ThreadModeToken callbackThreadModeToken;

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        /** The stand-in never reconnects, which is what NoneReconnect asks for. */
        public Builder setReconnectionManager(NoneReconnect reconnectionManager) {
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
