/*
 * Reads the device's model, brand and Android release text directly from Build's static fields.
 */
package com.veldefen.smart.retrofit.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
