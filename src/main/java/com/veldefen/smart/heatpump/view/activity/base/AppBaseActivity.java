/*
 * Base activity that locks itself to portrait unless a subclass overrides
 * isScreenOrientationPortrait. It also supplies LoadingDialog as the loading dialog and offers a
 * fine-location check. The activity is its own PermissionGrantedCallback, so both the
 * already-granted case and a later grant end in onLocationPermissionGranted, which subclasses
 * override to act on location access.
 */
package com.veldefen.smart.heatpump.view.activity.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.veldefen.smart.base.view.BaseActivity;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSure;
import com.veldefen.smart.heatpump.utils.PermissionUtils;
import com.veldefen.smart.heatpump.view.widget.dialog.LoadingDialog;

public class AppBaseActivity extends BaseActivity implements PermissionUtils.PermissionGrantedCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook is read after super.onCreate, so returning false leaves the orientation to the
        // manifest or the system.
        if (isScreenOrientationPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected AlertDialog getCustomLoadingDialog() {
        return new LoadingDialog(this);
    }

    protected boolean isScreenOrientationPortrait() {
        return true;
    }

    protected void checkLocationPermission() {
        checkLocationPermission(false, null);
    }

    /**
     * Asks for fine location while it is denied; if it is already granted,
     * onLocationPermissionGranted runs at once. With showTip, the request waits until the tip
     * dialog is confirmed.
     */
    protected void checkLocationPermission(boolean showTip, String permissionTip) {
        // Passing this selects the per-permission overload, so a denial brings up PermissionUtils'
        // re-request or settings dialog rather than a plain result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            if (showTip) {
                RxDialogSure rxDialogSure = new RxDialogSure(this);
                // The tip dialog offers only a sure button, so the permission request starts only
                // after it is confirmed.
                rxDialogSure.setTitle("小万智家提示您").setContent(permissionTip, this)
                        .setSure("我已知晓")
                        .setSureListener((view, dialog) -> {
                            PermissionUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, this);
                        }).show();
            } else {
                PermissionUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, this);
            }
        } else {
            onLocationPermissionGranted();
        }
    }

    /**
     * Any PermissionGrantedCallback request that passes this activity ends here. A grant of any
     * permission routed this way is treated as a location grant.
     */
    @Override
    public void call() {
        onLocationPermissionGranted();
    }

    /**
     * Empty by default. It runs on the main flow both right away, when already granted, and after
     * a later grant.
     */
    protected void onLocationPermissionGranted() {

    }
}
