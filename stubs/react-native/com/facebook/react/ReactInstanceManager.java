// Stand-in for React Native's ReactInstanceManager: no JS engine runs here; it keeps the bundle and lifecycle state.
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {

    private final String jsBundleFile;
    private final boolean useDeveloperSupport;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private LifecycleState lifecycleState;

    ReactInstanceManager(Activity currentActivity, String jsBundleFile, boolean useDeveloperSupport, LifecycleState state) {
        this.currentActivity = currentActivity;
        this.jsBundleFile = jsBundleFile;
        this.useDeveloperSupport = useDeveloperSupport;
        this.lifecycleState = state;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backBtnHandler = handler;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostDestroy(Activity activity) {
        currentActivity = null;
        backBtnHandler = null;
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /** No JS side can take the press, so it goes to the back handler (or the current activity, if it is one). */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = backBtnHandler;
        if (handler == null && currentActivity instanceof DefaultHardwareBackBtnHandler) {
            handler = (DefaultHardwareBackBtnHandler) currentActivity;
        }
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        }
    }

    /** No native module is loaded, so no one waits for activity results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** With developer support on, shows where the bundle would be loaded from. */
    public void showDevOptionsDialog() {
        if (useDeveloperSupport && currentActivity != null) {
            new AlertDialog.Builder(currentActivity).setTitle("React Native").setMessage(jsBundleFile).show();
        }
    }
}
