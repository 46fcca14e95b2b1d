/*
 * Boots the app once and records what it shows, with no assertions. Static setup starts the stub
 * ApiServer and a hotspot device and publishes the hotspot's host and port as system properties.
 * The test then adds a BLE device and launches the manifest's launcher activity. It prints every
 * visible text of the front window, saves that window as a PNG, and stops the hotspot last.
 */
package com.veldefen.smart.heatpump;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.veldefen.smart.heatpump.app.HeatPumpApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import stubdevices.BleWifiDevice;
import stubdevices.HotspotDevice;
import stubserver.ApiServer;

/**
 * The start command (README): Robolectric plays Android. It starts the stand-in server and the two
 * device stand-ins on localhost, points the app's settings at them, launches the manifest's launcher
 * activity, prints the texts on screen and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HeatPumpApplication.class)
public class StartApp {
    private static HotspotDevice hotspot;

    @BeforeClass
    public static void startStandIns() throws Exception {
        ApiServer server = TestSupport.server();
        hotspot = new HotspotDevice(server, "WIFI-HP201", "A4:CF:12:00:00:01", "hp-wifi-201", "MyHome", "12345678");
        System.setProperty("device_ap_host", hotspot.host());
        System.setProperty("device_ap_port", String.valueOf(hotspot.port()));
        // Keeps a city already given with -D, otherwise sets a default one.
        System.setProperty("baidu.location.city", System.getProperty("baidu.location.city", "广州市"));
        System.out.println("cloud API stand-in: " + server.baseUrl());
        System.out.println("hotspot device: " + hotspot.host() + ":" + hotspot.port() + ", BLE device HP-BLE-202; home Wi-Fi MyHome / 12345678");
    }

    @Test
    public void start() throws Exception {
        // Marks the Bluetooth adapter enabled before the BLE device and the app start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        new BleWifiDevice(TestSupport.server(), "HP-BLE-202", "A4:CF:12:00:00:02", "hp-ble-202", "MyHome", "12345678");
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.waitFor("the first screen", () -> true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // When a dialog is on top, its window is captured instead of the activity underneath.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + (screen == activity.getWindow().getDecorView() ? "" : " (dialog)") + " ==");
        printTexts(screen);
        File png = new File("target/start-screen.png");
        // createBitmap refuses a zero width or height, so a view with no layout still yields a 1×1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The class's native graphics mode makes this draw real pixels.
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
        hotspot.stop();
    }

    /**
     * Prints non-empty texts depth-first, skipping any view that is not visible together with its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
