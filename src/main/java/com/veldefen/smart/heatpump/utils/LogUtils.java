/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the tag HeatPump, and the
 * two-argument forms under the caller's tag.
 */
package com.veldefen.smart.heatpump.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "HeatPump";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
