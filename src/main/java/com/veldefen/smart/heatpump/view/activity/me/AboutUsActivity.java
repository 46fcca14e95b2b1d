/*
 * Shows the about screen: version text, links to the privacy policy and user agreement, an update
 * check and a hidden developer-mode unlock. The update check runs once when data loads and again
 * on each tap of the check-update row. Both paths end in one observer, which compares the server's
 * versionIdentify with a fixed local identifier and offers a download dialog. The activity listens
 * to DownloadService from onCreate until onDestroy, so the service's progress and completion reach
 * that dialog. Six logo taps within two seconds open a password dialog, and a correct password
 * stores a developer_mode flag and posts an RxBus event.
 */
package com.veldefen.smart.heatpump.view.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityAboutUsBinding;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.model.event.DeveloperModeEvent;
import com.veldefen.smart.heatpump.service.DownloadService;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.activity.webview.PrivateProtocolActivity;
import com.veldefen.smart.heatpump.view.widget.dialog.AppUpdateDialog;
import com.veldefen.smart.heatpump.view.widget.dialog.DeveloperPswVerifyDialog;
import com.veldefen.smart.heatpump.vm.me.AboutUsViewModel;
import com.hwangjr.rxbus.RxBus;

import timber.log.Timber;

public class AboutUsActivity extends BaseVMActivity<AboutUsViewModel, ActivityAboutUsBinding> implements DownloadService.OnDownloadListener {

    /**
     * Number of logo taps needed, and also the length of the array of tap timestamps.
     */
    private static final int COUNTS = 6;
    private static final long DURATION = 2000; // 2秒内连续点击

    /**
     * Uptimes of the last COUNTS taps, oldest first; it starts as zeros, so the time check cannot
     * pass until six real taps are recorded.
     */
    private long[] mDeveloperModeHits = new long[COUNTS];

    private AppUpdateDialog appUpdateDialog;
    private DeveloperPswVerifyDialog mDeveloperPswVerifyDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadService.addOnDownloadListener(this);
    }

    @Override
    protected void onDestroy() {
        if (null != appUpdateDialog && appUpdateDialog.isShowing()) {
            appUpdateDialog.dismiss();
            appUpdateDialog = null;
        }

        super.onDestroy();
        // Removing the listener pairs with adding it in onCreate, so the service stops calling
        // back into this activity after it is destroyed.
        DownloadService.removeOnDownloadListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        centerTitleView.setText("关于我们");

        String versionNameInfo = String.format(getResources().getString(R.string.version_info_prefix), "1.2.2  07151103.46");
        viewBinding.versionName.setText(versionNameInfo);

        viewBinding.logo.setOnClickListener(v -> enableDeveloperMode());


        viewBinding.checkUpdateLayout.setOnClickListener(v -> {
            // The loading dialog opened here is closed by either the success observer or the
            // failure observer.
            showLoadingDialog();
            viewModel.getAppLatestVersion();
        });


        viewBinding.privacyLayout.setOnClickListener(v -> {
            Intent intent = new Intent(AboutUsActivity.this, PrivateProtocolActivity.class);
            intent.putExtra("url", HttpPathConstant.privacyProtocolUrl);
            startActivity(intent);
        });

        viewBinding.serviceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(AboutUsActivity.this, PrivateProtocolActivity.class);
            intent.putExtra("url", HttpPathConstant.userAgreementUrl);
            startActivity(intent);
        });

    }

    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();

        viewModel.getAppLatestVersion();
    }

    @Override
    protected void initObserver() {
        super.initObserver();

        viewModel.getGetAppLatestVersionLiveData().observe(this, result -> {
            dismissLoadingDialog();

            // Any exception while parsing or reading the JSON is caught and ignored, so the hint
            // text stays as it was.
            try {
                JSONObject appVersionJSONObject = JSONObject.parseObject(result);
                int serverVersionIdentify = appVersionJSONObject.getIntValue("versionIdentify");

                // A server identifier above the local one means a newer build: 47 > 46 shows the
                // new-version hint, while 46 or lower shows the up-to-date text.
                int localVersionIdentify = 46;
                if (serverVersionIdentify > localVersionIdentify) {
                    viewBinding.tvUpdateHint.setText("有新版本");

                    String downUrl = appVersionJSONObject.getString("downUrl");
                    String versionName = appVersionJSONObject.getString("versionNo");
                    String versionContent = appVersionJSONObject.getString("versionContent");
                    // The update dialog is offered only for a non-empty URL that RegexUtils
                    // accepts; any other URL just produces a toast saying the download address is
                    // invalid.
                    if (!TextUtils.isEmpty(downUrl) && RegexUtils.isURL(downUrl)) {

                        showAppUpdateDialog(downUrl, versionName, versionContent);
                    } else {
                        ToastUtils.showShort("下载地址不合法");
                    }
                } else {
                    viewBinding.tvUpdateHint.setText("已是最新版本");
                }
            } catch (Exception e) {

            }
        });

        // A failed request only closes the loading dialog; the hint is left unchanged.
        viewModel.getGetAppLatestVersionFailedLiveData().observe(this, throwable -> {
            dismissLoadingDialog();

        });

    }



    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress reaches the screen only once an update dialog has been created; callbacks
        // before that are dropped.
        if (null != appUpdateDialog) {
            appUpdateDialog.updateProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete() {
        // Completion and failure both dismiss the dialog, but only completion shows the install
        // toast.
        if (null != appUpdateDialog) {
            appUpdateDialog.dismiss();
        }

        ToastUtils.showShort("下载成功，请立即安装");
    }


    @Override
    public void onDownloadFailed(Throwable e) {
        if (null != appUpdateDialog) {
            appUpdateDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in appUpdateDialog so the download callbacks
     * can reach it; its update button starts DownloadService with the URL in the apk_url extra.
     */
    private void showAppUpdateDialog(String apkUrl, String versionName, String versionContent) {
        appUpdateDialog = new AppUpdateDialog(this).setUpdateListener(new AppUpdateDialog.OnClickListener() {
            @Override
            public void onClick(View view, Dialog dialog) {
                //启动更新的服务
                Intent intent = new Intent(AboutUsActivity.this, DownloadService.class);
                intent.putExtra("apk_url", apkUrl);
                startService(intent);
            }
        }).setVersionNo(versionName).setVersionContent(versionContent);
        appUpdateDialog.setCancelable(true);
        appUpdateDialog.show();
    }

    /**
     * Shifts the timestamps one slot left, appends the current uptime, then checks whether the
     * oldest of the six lies within DURATION of now. Taps at 10000, 10300, 10600, 10900, 11200 and
     * 11500 ms pass, because 10000 >= 9500. Had the sixth come at 12100, 10000 < 10100 would fail.
     */
    private void enableDeveloperMode() {

        System.arraycopy(mDeveloperModeHits, 1, mDeveloperModeHits, 0, mDeveloperModeHits.length - 1);
        mDeveloperModeHits[mDeveloperModeHits.length - 1] = SystemClock.uptimeMillis();
        if (mDeveloperModeHits[0] >= SystemClock.uptimeMillis() - DURATION) {
            Timber.d("onClick() 已连续点击6次");
            // Clearing the array means another six fresh taps are needed before the dialog opens
            // again.
            mDeveloperModeHits = new long[COUNTS]; //重置

            // The verify dialog and its callback are built on the first unlock only and reused for
            // later ones.
            if (null == mDeveloperPswVerifyDialog) {
                mDeveloperPswVerifyDialog = new DeveloperPswVerifyDialog(this, 12);
                mDeveloperPswVerifyDialog.setCanceledOnTouchOutside(false);

                mDeveloperPswVerifyDialog.setVerifyCallback(new DeveloperPswVerifyDialog.VerifyCallback() {
                    @Override
                    public void verifySuccess() {
                        //开启开发者模式
                        SPStaticUtils.put("developer_mode", true);
                        // The flag is stored under developer_mode first, then the change is
                        // announced over RxBus.
                        RxBus.get().post(new DeveloperModeEvent(true));

                        ToastUtils.showShort(R.string.open_developer_model_notice);
                    }

                    @Override
                    public void verifyFailure() {
                        ToastUtils.showShort(R.string.engineering_input_edit_tip);
                    }
                });

            }

            mDeveloperPswVerifyDialog.show();

        }

    }

}
