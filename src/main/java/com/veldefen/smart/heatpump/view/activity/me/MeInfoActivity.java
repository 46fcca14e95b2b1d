/*
 * Lets the user edit their avatar, nickname, sex and birthday. Values come from the cached user
 * profile JSON and from rows the view model publishes. Tapping rows 0 to 2 opens an edit dialog, a
 * bottom list or a date picker, and each sends a one-key map to updateUserProfile. On success the
 * cache is updated, the rows are requested again and an RxBus event is posted. An avatar change
 * goes through a camera-or-gallery choice and a permission notice, returns a file path in
 * onActivityResult, and is uploaded while a progress dialog follows the upload's live data.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.veldefen.smart.base.view.widget.dialog.RxDialogEditSureCancel;
import com.veldefen.smart.base.view.widget.dialog.RxDialogSure;
import com.veldefen.smart.base.view.widget.popup.ListBottomPopupView;
import com.veldefen.smart.base.view.widget.sweetalertdialog.SweetAlertDialog;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityMeInfoBinding;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.UserAvatarUpdateEvent;
import com.veldefen.smart.heatpump.model.event.UserProfileUpdateEvent;
import com.veldefen.smart.heatpump.utils.LogUtils;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.utils.TakePictureUtils;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.common.PictureSelectActivity;
import com.veldefen.smart.heatpump.view.adapter.SimpleLabelAdapter;
import com.veldefen.smart.heatpump.vm.PersonInfoViewModel;
import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeInfoActivity extends BaseVMActivity<PersonInfoViewModel, ActivityMeInfoBinding> {

    /**
     * Starts with no data; its rows come from getPersonInfoItemListLiveData.
     */
    private SimpleLabelAdapter simpleLabelAdapter = new SimpleLabelAdapter(R.layout.item_simple_label,null);


    /**
     * Sex choices; handleUpdateSex reads the chosen entry's "text" value rather than its position.
     */
    List<HashMap<String, Object>> sexList = new ArrayList<>();
    /**
     * Picture sources; the order matters because handleUpdateAvatar treats position 0 as the
     * camera and any other position as the gallery.
     */
    List<HashMap<String, Object>> picList = new ArrayList<>();


    /**
     * Replaced at each upload start; progress, success and failure callbacks update whichever
     * dialog was created last.
     */
    private SweetAlertDialog uploadAvatarDialog;
    @Override
    protected void initData() {
        super.initData();

        // Each option is a map with the single key "text", which the bottom popup displays and
        // handleUpdateSex reads back.
        HashMap<String,Object> man = new HashMap<>();
        man.put("text","男");

        sexList.add(man);

        HashMap<String,Object> woman = new HashMap<>();
        woman.put("text","女");

        sexList.add(woman);

        HashMap<String,Object> camera = new HashMap<>();
        camera.put("text","拍照");

        picList.add(camera);

        HashMap<String,Object> photos = new HashMap<>();
        photos.put("text","相册");

        picList.add(photos);

    }

    @Override
    protected void setActionBar() {
        super.setActionBar();

        centerTitleView.setText("个人资料");
    }

    @Override
    protected void initView() {
        super.initView();

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.logo);

        // Loads the avatar URL stored in the cached profile, with the logo as placeholder.
        Glide.with(this).applyDefaultRequestOptions(requestOptions)
                .load(UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("avatar"))
                .into(viewBinding.ivAvatar);

        viewBinding.vTopBg.setOnClickListener(v -> handleUpdateAvatar());

        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(simpleLabelAdapter);

        simpleLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Row positions follow the order of the view model's items: 0 nickname, 1 sex, 2
                // birthday; taps on other rows do nothing.
                if (position == 0) {   //用户昵称
                    handleUpdateNickname();
                } else if (1 == position) {   //性别
                    handleUpdateSex();
                } else if (2 == position) {   //出生
                    handleUpdateBirthday();
                }
            }
        });
    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();

        viewModel.getPersonInfoItems();
    }

    @Override
    protected void initObserver() {
        super.initObserver();

        // Each publish replaces the adapter's whole list.
        viewModel.getPersonInfoItemListLiveData().observe(this, labelItemList -> simpleLabelAdapter.setNewInstance(labelItemList));

        viewModel.getUpdateUserProfileLiveData().observe(this, result -> {
            dismissLoadingDialog();

            // The cache is updated with the server result before the rows are requested again and
            // before UserProfileUpdateEvent goes out.
            UserCacheBean.UserInfoBean.getInstance().updateUserProfile(result);
            viewModel.getPersonInfoItems();
            RxBus.get().post(new UserProfileUpdateEvent());     //触发RxBus事件
        });

        viewModel.getUpdateUserProfileFailedLiveData().observe(this, throwable -> dismissLoadingDialog());

        viewModel.getUploadAvatarStartLiveData().observe(this, result -> {

            //显示圆形进度条对话框
            uploadAvatarDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText("上传中...");
            uploadAvatarDialog.show();
            // Cancelable, so the user can close the progress dialog.
            uploadAvatarDialog.setCancelable(true);
        });

        viewModel.getUploadAvatarProgressLiveData().observe(this, total -> {
            if (null != uploadAvatarDialog) {
                // Progress values go to the dialog's progress helper only once a dialog exists.
                uploadAvatarDialog.getProgressHelper().setProgress(total);
            }
        });

        viewModel.getUploadAvatarCompleteLiveData().observe(this, avatarUrl -> {
            if (null != uploadAvatarDialog) {
                // The same dialog switches to success type instead of being replaced.
                uploadAvatarDialog.setTitleText("上传成功!")
                        .setConfirmText("确认")
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            }

            // Reloads the avatar from the new URL with center-crop, then posts
            // UserAvatarUpdateEvent for other listeners.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.logo);
            requestOptions.transform(new CenterCrop());
            Glide.with(this).load(avatarUrl).apply(requestOptions).into(viewBinding.ivAvatar);

            //触发RxBus事件
            RxBus.get().post(new UserAvatarUpdateEvent());
        });

        viewModel.getUploadAvatarFailedLiveData().observe(this, throwable -> {
            if (null != uploadAvatarDialog) {
                uploadAvatarDialog.setTitleText("上传失败!")
                        .setConfirmText("确认")
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        });

    }

    /**
     * 处理修改用户昵称的事件
     */
    private void handleUpdateNickname() {
        // Read once when the dialog opens; it seeds the input and is compared with the entry.
        String oldNickname = UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("nickname");
        new RxDialogEditSureCancel(this)
                .setTitle("请输入用户昵称")
                .setMaxLines(10)
                .filterSpecCharacter()
                .setInput(oldNickname)
                .setSureListener((v, nickname, dialog) -> {
                    // An empty entry, or one equal to the old nickname, only shows a toast and
                    // sends nothing.
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtils.showShort("请输入用户昵称");
                        return;

                    } else if (nickname.equals(oldNickname)) {
                        ToastUtils.showShort("用户昵称与原昵称相同");
                        return;
                    }

                    // Only the changed field is sent; the loading dialog is closed by the update
                    // success or failure observer.
                    Map<String, Object> nicknameMap = new HashMap<>();
                    nicknameMap.put("nickname", nickname);

                    showLoadingDialog();
                    viewModel.updateUserProfile(nicknameMap);
                })
                .show();
    }

    /**
     * 处理修改性别
     */
    private void handleUpdateSex() {
        XPopup.Builder builder = new XPopup.Builder(this);
        ListBottomPopupView listBottomPopupView = (ListBottomPopupView) builder.asCustom(new ListBottomPopupView(this,sexList));
        listBottomPopupView.show();

        listBottomPopupView.setOnItemSelectedListener((value, position) -> {


            // Maps the chosen text to the server code: "男" becomes "1", and anything else, such as
            // the second entry, becomes "0".
            String sex = "男".equals(MapUtils.getString("text",value)) ? "1" : "0";

            Map<String, Object> sexMap = new HashMap<>();

            sexMap.put("sex", sex);

            showLoadingDialog();
            viewModel.updateUserProfile(sexMap);
        });

    }

    /**
     * 处理修改生日
     */
    private void handleUpdateBirthday() {

        // Runs when a date is confirmed in the picker.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            String oldBirthday = UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("birthday");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Formats the picked date as yyyy-MM-dd (19 April 2010 becomes 2010-04-19) and sends
            // it as the only field.
            String birthday = dateFormat.format(date);      //参数2010-04-19类型的字符串对象

            Map<String, Object> birthdayMap = new HashMap<>();
            birthdayMap.put("birthday", birthday);

            showLoadingDialog();
            viewModel.updateUserProfile(birthdayMap);
        })
                .setTitleText("请选择你的生日")
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .build();

        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Results other than RESULT_OK, such as a cancelled picker, upload nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureSelectActivity.REQUEST_CODE: {
                    // Only the first selected path is uploaded; a null or empty list is ignored.
                    List<String> selectedPhotoPathList = data.getStringArrayListExtra("picPathList");
                    if (null != selectedPhotoPathList && selectedPhotoPathList.size() > 0) {
                        String selectedPhotoPath = selectedPhotoPathList.get(0);

                        viewModel.uploadUserAvatar(selectedPhotoPath);
                    }

                    break;
                }

                case 1008: {
                    // For request 1008 the path comes from the static TakePictureUtils.photoPath,
                    // not from the result intent, and an empty path uploads nothing.
                    if (!TextUtils.isEmpty(TakePictureUtils.photoPath)) {
                        viewModel.uploadUserAvatar(TakePictureUtils.photoPath);
                    }

                    break;
                }

                default: break;
            }

        }
    }

    /**
     * 处理修改头像事件
     */
    private void handleUpdateAvatar() {

        XPopup.Builder builder = new XPopup.Builder(this);
        ListBottomPopupView listBottomPopupView = (ListBottomPopupView) builder.asCustom(new ListBottomPopupView(this,picList));
        listBottomPopupView.show();

        listBottomPopupView.setOnItemSelectedListener((value, position) -> {

            String permissionTips = null;
            // Position 0 is the camera entry and needs camera plus storage permissions; any other
            // position needs storage only.
            if (position == 0) {
                permissionTips = "相机权限和存储权限说明：用于拍照、录制视频等场景";
            } else {
                permissionTips = "存储权限说明：用于读取相册图片、视频等场景";
            }

            String[] permissionList = null;
            if (position == 0) {
                permissionList = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            } else {
                permissionList = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            }


            // Starts as granted and stops at the first denied permission, so the final value is
            // DENIED if any one is missing. For example, with camera granted and write storage
            // denied, the loop stops on the second entry.
            int checkPermissionResult = PackageManager.PERMISSION_GRANTED;
            for (int index = 0; index < permissionList.length; ++ index) {
                checkPermissionResult = ContextCompat.checkSelfPermission(this, permissionList[index]);
                if (PackageManager.PERMISSION_DENIED == checkPermissionResult) {
                    break;
                }
            }

            // If a permission is missing, a notice explaining its use is shown first, and the
            // capture or gallery action runs only after it is confirmed; with everything granted,
            // the action starts at once.
            if (PackageManager.PERMISSION_DENIED == checkPermissionResult) {
                RxDialogSure rxDialogSure = new RxDialogSure(this);
                rxDialogSure.setTitle("小万智家提示您");
                rxDialogSure.setContent(permissionTips, this);
                rxDialogSure.setSure("我已知晓");
                rxDialogSure.setSureListener((v, dialog) -> {

                    if (position == 0) {
                        TakePictureUtils.takePhoto(this);
                    } else if (1 == position) {
                        TakePictureUtils.selectPhotoFromGallery(this);

                    }
                });
                rxDialogSure.show();

            } else {
                if (position == 0) {
                    TakePictureUtils.takePhoto(this);
                } else if (1 == position) {
                    TakePictureUtils.selectPhotoFromGallery(this);

                }
            }
        });


    }

}
