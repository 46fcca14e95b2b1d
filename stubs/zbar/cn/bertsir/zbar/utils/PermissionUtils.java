// Stand-in for bertsir zbar's PermissionUtils.
package cn.bertsir.zbar.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Returns true only if every given permission is granted, so it also returns true when none is
 * given.
 */
public class PermissionUtils {

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
