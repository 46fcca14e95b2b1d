// Stand-in for OkSocket's ActionDispatcher: runs a callback through the options' ThreadModeToken, else directly.
package com.xuhao.didi.socket.client.impl.client.action;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;

public class ActionDispatcher {

    public static class ActionRunnable implements Runnable {
        private final Runnable action;

        public ActionRunnable(Runnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            action.run();
        }
    }

    public static void dispatch(OkSocketOptions options, Runnable action) {
        ActionRunnable runnable = new ActionRunnable(action);
        if (options.getCallbackThreadModeToken() != null) {
            options.getCallbackThreadModeToken().handleCallbackEvent(runnable);
        } else {
            runnable.run();
        }
    }
}
