/*
 * Starts a photo capture through the camera or a gallery pick, after asking for the needed
 * permissions through PermissionUtils' combined-result path. For the camera, a timestamped JPEG
 * path under DCIM/Camera is built and kept in the static photoPath, then handed to the camera app
 * as its output location. That activity is launched with request code 1008. photoPath is the only
 * record of where the image is written, so it has to be read after the result returns and before
 * another granted takePhoto overwrites it.
 */
package com.veldefen.smart.heatpump.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.view.activity.common.PictureSelectActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePictureUtils {

    /**
     * Static and shared by all callers. It is replaced on every granted takePhoto call.
     */
    public static String photoPath;

    /**
     * 拍照
     */
    public static void takePhoto(FragmentActivity activity) {
        // If any of the three permissions is denied, only a toast is shown. The combined-result
        // overload brings up no dialog and no settings page.
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoPath = getCameraPicPath();
                File file = new File(photoPath);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.veldefen.smart.heatpump.fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, 1008);
            } else {
                ToastUtils.showShort("禁用权限将导致功能不可用");
            }
        });
    }

    public static void selectPhotoFromGallery(FragmentActivity activity) {
        // Needs only the two storage permissions. Denying either one shows a toast instead of
        // opening the picker.
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, aBoolean -> {
            if (aBoolean) {
                PictureSelectActivity.start(activity);
            } else {
                ToastUtils.showShort("禁用权限将导致不能使用相册功能");
            }
        });
    }

    /**
     * Creates the DCIM/Camera directory if it is missing. The name is the 14-digit yyyyMMddHHmmss
     * time plus ".jpeg", so two captures in the same second share one path.
     */
    private static String getCameraPicPath() {
        StringBuffer sb = new StringBuffer();
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        sb.append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera");
        String dcimPath = sb.toString();
        File dcimPathFile = new File(dcimPath);
        if (!dcimPathFile.exists()) {
            dcimPathFile.mkdirs();
        }

        // The separator is appended only after the existence check, so the directory is created
        // from the path without a trailing slash.
        dcimPath = sb.append(File.separator).toString();

        sb = new StringBuffer();
        String name = sb.append(formatter.format(now)).append(".jpeg").toString();

        return dcimPath + name;
    }
}
