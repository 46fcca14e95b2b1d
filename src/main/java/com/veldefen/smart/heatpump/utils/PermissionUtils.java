/*
 * Wraps RxPermissions runtime permission requests for a FragmentActivity in two styles, picked by
 * the callback type. The PermissionCallback path requests every permission together and reports
 * one combined boolean. The PermissionGrantedCallback path handles each permission separately: it
 * calls back for each granted one. For a denied one it shows a dialog that either asks again, when
 * a rationale may still be shown, or opens this app's system settings page after "never ask
 * again". Both dialogs fill in a readable permission label from getPermissionName, and isGPSOpen
 * is an unrelated standalone check.
 */
package com.veldefen.smart.heatpump.utils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.veldefen.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.veldefen.smart.heatpump.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class PermissionUtils {

    /**
     * Receives true only when every requested permission is granted, and false if any one is
     * denied.
     */
    public interface PermissionCallback {

        void call(boolean result);
    }

    /**
     * Runs with no argument, once for each requested permission that ends up granted.
     */
    public interface PermissionGrantedCallback{
        void call();
    }

    /**
     * A null or empty array does nothing, so the callback is never called. request() emits a
     * single Boolean for the whole set.
     */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, PermissionCallback callback) {
        if (permissions != null && permissions.length > 0) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.setLogging(true);
            rxPermissions.request(permissions)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // All permissions are already granted or have just been granted by the user.
                            callback.call(true);
                        } else {
                            // At least one permission is denied.
                            callback.call(false);
                        }
                    });
        }
    }

    /**
     * A lambda taking one argument resolves to the PermissionCallback overload below. An object
     * implementing PermissionGrantedCallback, such as AppBaseActivity, lands here and gets the
     * per-permission dialog flow.
     */
    public static void requestPermission(FragmentActivity activity, String permission, PermissionGrantedCallback callback){
        requestPermissions(activity, new String[] { permission }, callback);
    }

    public static void requestPermission(FragmentActivity activity, String permission, PermissionCallback callback) {
        requestPermissions(activity, new String[] { permission }, callback);
    }

    /**
     * requestEach emits one Permission result per name, so with three names the callback can fire
     * up to three times. Each denied name gets its own dialog.
     */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, PermissionGrantedCallback callback) {
        if (permissions != null && permissions.length > 0) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.setLogging(true);
            rxPermissions.requestEach(permissions)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // This permission is already granted or has just been granted by the user.
                            callback.call();
                        } else if(permission.shouldShowRequestPermissionRationale) {
                            // This permission is denied, but may be requested again.
                            showAlertAfterDeny(activity, permission, callback);
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            showAllowPermissionByUser(activity, permission);
                        }
                    });
        }
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    public static final boolean isGPSOpen(final Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on still yields false.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Confirming re-enters the per-permission flow for this single permission with the same
     * callback. A further denial that still allows a rationale shows this dialog again, and this
     * repeats until the permission is granted, the user cancels, or the user picks never ask
     * again. Cancel does nothing, so the callback is never called on that path.
     */
    private static void showAlertAfterDeny(FragmentActivity activity, Permission permission, PermissionGrantedCallback callback) {
        RxDialogSureCancel rxDialog = new RxDialogSureCancel(activity);
        rxDialog.setIcon(R.drawable.icon_notify_alert);
        rxDialog.setTitle(activity.getResources().getString(R.string.app_name));
        // The label is formatted into the message. A permission not listed in getPermissionName
        // leaves that part blank.
        rxDialog.setContent(activity.getResources().getString(R.string.request_permission_by_user, getPermissionName(permission)));
        rxDialog.setSure(activity.getResources().getString(R.string.confirm));
        rxDialog.setCancel(activity.getResources().getString(R.string.cancel));
        rxDialog.setSureListener(new RxDialogSureCancel.OnClickListener() {
            @Override
            public void onClick(View view, Dialog dialog) {
                PermissionUtils.requestPermission(activity, permission.name, callback);
            }
        });
        rxDialog.setCancelListener(new RxDialogSureCancel.OnClickListener() {
            @Override
            public void onClick(View view, Dialog dialog) {
            }
        });
        rxDialog.show();
    }

    /**
     * Used once the system will no longer show its own prompt. Sure opens the settings page, but
     * the callback is not invoked from here even if the user then grants the permission.
     */
    private static void showAllowPermissionByUser(FragmentActivity activity, Permission permission) {
        RxDialogSureCancel rxDialog = new RxDialogSureCancel(activity);
        rxDialog.setIcon(R.drawable.icon_notify_alert);
        rxDialog.setTitle(activity.getResources().getString(R.string.app_name));
        rxDialog.setContent(activity.getResources().getString(R.string.request_permission_by_user, getPermissionName(permission)));
        rxDialog.setSure(activity.getResources().getString(R.string.confirm));
        rxDialog.setCancel(activity.getResources().getString(R.string.cancel));
        rxDialog.setSureListener((view, dialog)->{
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI built from this app's own package name makes the details screen
            // open for this app.
            Uri selfPackage = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(selfPackage);
            activity.startActivityForResult(intent, 1001);
        });
        rxDialog.setCancelListener(new RxDialogSureCancel.OnClickListener() {
            @Override
            public void onClick(View view, Dialog dialog) {
            }
        });
        rxDialog.show();
    }

    /**
     * Both location permissions share one label. Any other name, for example
     * WRITE_EXTERNAL_STORAGE, returns "", which leaves the placeholder in the dialog text empty.
     */
    private static String getPermissionName(Permission permission) {
        switch (permission.name) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "获取位置信息权限";
            case Manifest.permission.READ_PHONE_STATE:
                return "获取手机状态权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "读写手机存储权限";
            case Manifest.permission.CAMERA:
                return "使用相机权限";
            case Manifest.permission.READ_CONTACTS:
                return "读取联系人权限";
            default:
                return "";
        }
    }
}
