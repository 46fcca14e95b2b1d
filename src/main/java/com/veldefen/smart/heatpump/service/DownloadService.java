/*
 * Downloads an APK from the URL in the apk_url extra to update.apk under the app's external files
 * directory. Each download event is passed to every registered listener, and the service stops
 * itself when the download finishes or fails. Only one download runs at a time.
 */
package com.veldefen.smart.heatpump.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.veldefen.smart.retrofit.download.DownloadState;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Downloads the new app version (extra "apk_url") into the app's files and tells the listeners
 * its progress in percent, then completion or failure, on the main thread.
 */
public class DownloadService extends Service {
    /**
     * The set is static, so a screen can register before the service starts. The copy-on-write set
     * also lets a listener remove itself while callbacks iterate over it.
     */
    private static final Set<OnDownloadListener> listeners = new CopyOnWriteArraySet<>();
    private Disposable download;

    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloadProgress(int progress);

        void onDownloadComplete();

        void onDownloadFailed(Throwable throwable);
    }

    public static void addOnDownloadListener(OnDownloadListener listener) {
        listeners.add(listener);
    }

    public static void removeOnDownloadListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String apkUrl = intent == null ? null : intent.getStringExtra("apk_url");
        // A start without a URL, or one made while a download is running, is ignored.
        // START_NOT_STICKY stops the system from restarting the service after a kill.
        if (apkUrl == null || download != null) return START_NOT_STICKY;
        for (OnDownloadListener listener : listeners) listener.onDownloadStart();
        String filePath = new File(getExternalFilesDir(null), "update.apk").getPath();
        download = RetrofitSDK.getInstance().download(apkUrl, filePath).subscribe(entity -> {
            for (OnDownloadListener listener : listeners) {
                // Each event reaches each listener as exactly one callback. Any state other than
                // FINISHED or FAILED is reported as progress with its percent.
                if (entity.getState() == DownloadState.FINISHED) listener.onDownloadComplete();
                else if (entity.getState() == DownloadState.FAILED) listener.onDownloadFailed(new Exception("下载失败"));
                else listener.onDownloadProgress(entity.getPercent());
            }
            // Clearing download lets a later start begin a new download. stopSelf ends the service
            // on both success and failure.
            if (entity.getState() == DownloadState.FINISHED || entity.getState() == DownloadState.FAILED) {
                download = null;
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // If the service is destroyed before the download ends, disposing cancels the
        // subscription.
        if (download != null) download.dispose();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
