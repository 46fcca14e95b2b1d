/*
 * Computed once when the class loads, from the app's internal files directory:
 * filesDir/rn_plugins.
 */
package com.veldefen.smart.heatpump.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 插件目录：每个插件解压在 PLUGIN_DIR_PATH/<插件ID>/ 下（module.json、index.android.bundle）
 */
public class RNPluginUtils {
    public static final String PLUGIN_DIR_PATH = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator + "rn_plugins";
}
