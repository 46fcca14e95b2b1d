/*
 * Makes sure a plugin is installed at the version in PluginCacheBean before it opens.
 * checkPluginUpdate compares the number in the plugin folder's version file with the cached list.
 * If the plugin is behind, it downloads the zip next to the folder and calls unzip. unzip extracts
 * on the io scheduler, writes the version file last, deletes the zip, and then calls
 * onUnzipSuccess followed by onPluginReady on the main thread.
 */
package com.veldefen.smart.heatpump.utils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.retrofit.download.DownloadEntity;
import com.veldefen.smart.retrofit.download.DownloadState;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 插件更新：本地版本（插件目录下的version文件）低于PluginCacheBean中的版本时，下载并解压到
 * RNPluginUtils.PLUGIN_DIR_PATH/<插件ID>/，然后回调onPluginReady。
 */
public class PluginUpdateUtils {
    /**
     * This file is written only after a complete extraction, so its presence marks a finished
     * install.
     */
    private static final String VERSION_FILE = "version";

    public interface PluginDownloadAndZipCallback {
        void onPluginReady(String deviceId, int pluginId);

        void onStart(DownloadEntity entity);

        /** progress: 0 到 100 */
        void onProgress(DownloadState state, long current, long max, float progress);

        void onSuccess(DownloadEntity entity, String filePath);

        void onError(Throwable e);

        void onUnzipStart();

        void onUnzipSuccess();

        void onUnzipFailed(Throwable e);

        void onUnzipping();
    }

    /**
     * 已安装且不低于最新版本（或列表中没有它但已安装）时直接打开；否则先下载、解压。
     */
    public static void checkPluginUpdate(int pluginId, String deviceId, PluginDownloadAndZipCallback callback) {
        File dir = new File(RNPluginUtils.PLUGIN_DIR_PATH, String.valueOf(pluginId));
        int installedVersion = getInstalledVersion(dir);
        JSONObject plugin = PluginCacheBean.getInstance().getPlugin(pluginId);
        // A plugin missing from the list still opens if any version is installed. Otherwise it is
        // an error.
        if (plugin == null) {
            if (installedVersion >= 0) {
                callback.onPluginReady(deviceId, pluginId);
            } else {
                callback.onError(new IOException("未找到插件"));
            }
            return;
        }
        // getIntValue reads a missing version as 0. For example, installed 3 against listed 4
        // downloads, while installed 4 or 5 opens directly.
        int version = plugin.getIntValue("version");
        if (installedVersion >= version) {
            callback.onPluginReady(deviceId, pluginId);
            return;
        }
        String url = plugin.getString("downloadUrl");
        // The zip sits beside the plugin folder, so plugin 12 downloads to rn_plugins/12.zip.
        String zipPath = dir.getPath() + ".zip";
        callback.onStart(new DownloadEntity(url, zipPath));
        // Only DOWNLOADING, FINISHED and FAILED events are handled, and any other state is
        // ignored.
        RetrofitSDK.getInstance().download(url, zipPath).subscribe(entity -> {
            if (entity.getState() == DownloadState.DOWNLOADING) {
                callback.onProgress(entity.getState(), entity.getProgress(), entity.getTotal(), entity.getPercent());
            } else if (entity.getState() == DownloadState.FINISHED) {
                callback.onSuccess(entity, zipPath);
                // onSuccess comes before extraction starts, and onPluginReady waits until unzip
                // completes.
                unzip(zipPath, dir, version, () -> callback.onPluginReady(deviceId, pluginId), callback);
            } else if (entity.getState() == DownloadState.FAILED) {
                callback.onError(new IOException("网络异常"));
            }
        });
    }

    /** 已安装的版本；未安装为-1 */
    private static int getInstalledVersion(File dir) {
        try {
            // A missing, empty or non-numeric version file ends up in the catch and reads as -1,
            // meaning not installed.
            return Integer.parseInt(FileIOUtils.readFile2String(new File(dir, VERSION_FILE)).trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static void unzip(String zipPath, File dir, int version, Runnable ready, PluginDownloadAndZipCallback callback) {
        callback.onUnzipStart();
        Observable.<String>create(emitter -> {
            // Clearing the folder first keeps files from an older version from mixing with the new
            // ones. It also removes the version file until extraction ends.
            FileUtils.delete(dir);
            dir.mkdirs();
            int count = 0;
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File file = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Creates parent folders for entries whose directory entry comes later or does
                    // not appear at all.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                    }
                    count++;
                    // Each extracted file name becomes one onUnzipping call on the main thread.
                    emitter.onNext(entry.getName());
                }
            }
            // A zip with no files fails here before any version is written. The plugin stays
            // uninstalled and the next check downloads it again.
            if (count == 0) throw new ZipException("插件包无效");
            FileIOUtils.writeFileFromString(new File(dir, VERSION_FILE), String.valueOf(version));
            new File(zipPath).delete();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> callback.onUnzipping(), callback::onUnzipFailed, () -> {
                    callback.onUnzipSuccess();
                    ready.run();
                });
    }
}
