/*
 * Robolectric tests of the profile edit screen. Before each test, a user with nickname "小明" is
 * logged in through MeSteps, the test registers on RxBus to count avatar update events, the camera
 * and storage permissions are granted, and the screen is built. Rows 0, 1 and 2 of the list edit
 * nickname, sex and birthday, and each change is checked both in the row text and in the store's
 * user record. Avatar uploads are driven by feeding camera or gallery results back to the screen.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.UserAvatarUpdateEvent;
import com.veldefen.smart.heatpump.utils.TakePictureUtils;
import com.veldefen.smart.heatpump.view.activity.common.PictureSelectActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static android.app.Activity.RESULT_OK;
import static com.veldefen.smart.heatpump.R.id.*;
import static com.veldefen.smart.heatpump.TestSupport.waitFor;
import static com.veldefen.smart.heatpump.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeInfoActivityTest {
    private JSONObject user;
    private MeInfoActivity activity;
    /**
     * JUnit makes a new instance for each test, so this counter starts at 0 every time; onAvatar
     * increments it.
     */
    private int avatarEvents;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void open() {
        user = MeSteps.login("13900050002");
        // Registration happens before the screen is built, so no avatar event can be missed.
        RxBus.get().register(this);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
    }

    @Subscribe public void onAvatar(UserAvatarUpdateEvent e) { avatarEvents++; }

    @Test
    public void fieldsAreSavedToServerCacheAndRows() {
        // Pending main-thread work runs first so the list is laid out before its height is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(recycler_view).getHeight() > 0);
        editNickname("小华");
        // The stored user's nickname changes only once the server has saved the edit, so both
        // conditions are waited for together.
        waitFor("nickname row", () -> "小华".equals(rowValue(0)) && "小华".equals(user.getString("nickname")));
        assertEquals("小华", UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("nickname"));

        MeSteps.click(activity, recycler_view, 1);
        // Item 1 of the sex dialog picks "女", which the server stores as "0".
        MeSteps.click(ShadowDialog.getLatestDialog(), recycler_view, 1);
        waitFor("sex row", () -> "女".equals(rowValue(1)) && "0".equals(user.getString("sex")));

        MeSteps.click(activity, recycler_view, 2);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button accepts the picker's default date, today, formatted the way the row
        // and the stored birthday are expected to read.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        waitFor("birthday row", () -> today.equals(rowValue(2)) && today.equals(user.getString("birthday")));
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploaded() throws Exception {
        // Source 0 is the camera; the returned intent is the one the result is fed back against.
        Intent camera = pick(0);
        // 20000 zero bytes are written at the photo path the screen reads, standing in for the
        // camera's picture before the result arrives.
        Files.write(new File(TakePictureUtils.photoPath).toPath(), new byte[20000]);
        shadowOf(activity).receiveResult(camera, RESULT_OK, null);
        waitFor("camera upload", () -> avatarEvents == 1);
        Dialog upload = ShadowDialog.getLatestDialog();
        assertEquals("上传成功!", text(upload.getWindow().getDecorView(), tv_title));
        // The upload dialog ends with its title "上传成功!" and its progress bar at 100.
        assertEquals(100, ((ProgressBar) upload.findViewById(progress_bar)).getProgress());
        assertTrue(user.getString("avatar").endsWith(".jpg"));

        // A small a.png is placed in DCIM so the picture selector has one entry at row 0.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Files.write(new File(dcim, "a.png").toPath(), new byte[100]);
        Intent gallery = pick(1);
        // The selector is built from the intent the profile screen started, and its result code
        // and data are fed back as the gallery result.
        PictureSelectActivity select = Robolectric.buildActivity(PictureSelectActivity.class, gallery).setup().get();
        MeSteps.click(select, recycler_view, 0);
        shadowOf(activity).receiveResult(gallery, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("gallery upload", () -> avatarEvents == 2);
    }

    @Test
    public void emptyOrUnchangedNicknameIsRefused() {
        // "小明" is the nickname MeSteps.login set, so saving it again is refused as unchanged.
        editNickname("小明");
        waitFor("same", () -> "用户昵称与原昵称相同".equals(TestSupport.latestToast()));
        editNickname("");
        waitFor("empty", () -> "请输入用户昵称".equals(TestSupport.latestToast()));
    }

    /**
     * Opens the nickname dialog from row 0, types the text and presses confirm.
     */
    private void editNickname(String nickname) {
        MeSteps.click(activity, recycler_view, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(et_common)).setText(nickname);
        edit.findViewById(confirm).performClick();
    }

    /** Taps the avatar and picks 0 camera or 1 gallery; returns the activity that started. */
    private Intent pick(int source) {
        // Tapping the top background opens the source dialog, whose row index picks the source.
        activity.findViewById(v_top_bg).performClick();
        MeSteps.click(ShadowDialog.getLatestDialog(), recycler_view, source);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the value label of a list row after MeSteps.row has laid the list out.
     */
    private String rowValue(int position) {
        return text(MeSteps.row(activity, recycler_view, position), tv_label_value);
    }
}
