/*
 * Builds the profile page. Its header shows the nickname and avatar from the cached user profile,
 * and its rows open messages, devices, feedback, settings, about and engineering mode. The
 * maintenance-service row opens a plugin through the same PluginUpdateUtils flow as the device
 * list, with this fragment as the download and unzip callback. The fragment stays on RxBus from
 * onCreate to onDestroy so that profile and avatar events refresh the header. An avatar event
 * triggers a profile fetch, and that fetch's live data result runs the same header refresh.
 */
package com.veldefen.smart.heatpump.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.FragmentMePageVeldefenBinding;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.event.UserAvatarUpdateEvent;
import com.veldefen.smart.heatpump.model.event.UserProfileUpdateEvent;
import com.veldefen.smart.heatpump.react.DotReactActivity;
import com.veldefen.smart.heatpump.utils.PluginUpdateUtils;
import com.veldefen.smart.heatpump.view.activity.device.MyDevicesActivity;
import com.veldefen.smart.heatpump.view.activity.eng.DeviceCodeInputActivity;
import com.veldefen.smart.heatpump.view.activity.eng.EngModeData;
import com.veldefen.smart.heatpump.view.activity.eng.EngModeLoginActivity;
import com.veldefen.smart.heatpump.view.activity.me.AboutUsActivity;
import com.veldefen.smart.heatpump.view.activity.me.MeInfoActivity;
import com.veldefen.smart.heatpump.view.activity.me.MessageCenterActivity;
import com.veldefen.smart.heatpump.view.activity.settings.AppSettingActivity;
import com.veldefen.smart.heatpump.view.activity.settings.FeedbackActivity;
import com.veldefen.smart.heatpump.view.fragment.base.BaseVMFragment;
import com.veldefen.smart.heatpump.view.widget.dialog.PluginUpdateDialog;
import com.veldefen.smart.heatpump.vm.main.VeldefenMePageViewModel;
import com.veldefen.smart.retrofit.download.DownloadEntity;
import com.veldefen.smart.retrofit.download.DownloadState;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class VeldefenMePageFragment extends BaseVMFragment<VeldefenMePageViewModel, FragmentMePageVeldefenBinding> implements PluginUpdateUtils.PluginDownloadAndZipCallback {

    /**
     * Created in onStart for each download and closed on a download error or on either unzip
     * result.
     */
    private PluginUpdateDialog pluginUpdateDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so the two @Subscribe methods receive events on
        // the main thread for the fragment's whole lifetime.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ImmersionBar.with(this)
                .titleBar(viewBinding.vStubBar)
                .statusBarDarkFont(false)
                .init();
        //下拉刷新
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));
        viewBinding.smartRefreshLayout.setRefreshHeader(classicsHeader);
        // Pull-to-refresh reloads nothing; it only ends the header animation 1500 ms later through
        // a main-looper Handler.
        viewBinding.smartRefreshLayout.setOnRefreshListener((refreshLayout)->{
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewBinding.smartRefreshLayout.finishRefresh();
                }
            }, 1500);
        });


        viewBinding.flAvatar.setOnClickListener((view) -> {
            startActivity(MeInfoActivity.class);
        });
        viewBinding.ivAvatar.setOnClickListener((view) -> {
            startActivity(MeInfoActivity.class);
        });
        // The same nickname and avatar binding appears in onUserProfileUpdateEvent. Both read the
        // cached profile JSON, so a change to one should be matched in the other.
        viewBinding.tvNickname.setText(UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("nickname"));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo);
        Glide.with(this).applyDefaultRequestOptions(options)
                .load(UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("avatar"))
                .into(viewBinding.ivAvatar);

        viewBinding.clMyMessage.setOnClickListener((view) -> {
            startActivity(MessageCenterActivity.class);
        });
        viewBinding.clMyDevices.setOnClickListener((view) -> {
            startActivity(MyDevicesActivity.class);
        });
        viewBinding.clFeedback.setOnClickListener((view) -> {
            startActivity(FeedbackActivity.class);
        });
        viewBinding.clMaintainService.setOnClickListener((view) -> {
            // Read before the branch but used only when a plugin list is cached. After a fetch,
            // the observers read getOrderPluginId again from the cache as it stands then.
            int pluginId =  PluginCacheBean.getInstance().getOrderPluginId();
            if (TextUtils.isEmpty(PluginCacheBean.getInstance().getPluginList()) || "[]".equals(PluginCacheBean.getInstance().getPluginList())) {
                showLoadingDialog();
                viewModel.getPluginLatestVersion();
            } else {
                // Device id "0" is passed through to onPluginReady, which puts it into the
                // launched activity's properties bundle.
                PluginUpdateUtils.checkPluginUpdate(pluginId, "0", VeldefenMePageFragment.this);
            }
        });
        viewBinding.clSetting.setOnClickListener((view) -> {
            startActivity(AppSettingActivity.class);
        });
        viewBinding.clAboutUs.setOnClickListener((view) -> {
            startActivity(AboutUsActivity.class);
        });
        viewBinding.clEngMode.setOnClickListener((view) -> {
            // A null engData sends the user to the engineering-mode login first; once it is set,
            // the user goes straight to device code entry.
            if (EngModeData.engData == null) {
                startActivity(EngModeLoginActivity.class);
            } else {
                startActivity(DeviceCodeInputActivity.class);
            }
        });
    }


    /**
     * Nothing is loaded here; initView fills the header from the cached profile.
     */
    @Override
    protected void loadDataAsync() {
        super.loadDataAsync();
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // The delivered value is ignored. The handler reads the cached profile again, and it never
        // reads the null event.
        viewModel.getUserProfileLiveData().observe(this, (info) -> {
            onUserProfileUpdateEvent(null);
        });
        // Success and failure of the version fetch both go on to the plugin check with the cached
        // order plugin id.
        viewModel.getGetPluginLatestVersionLiveData().observe(this, (v) -> {
            dismissLoadingDialog();
            PluginUpdateUtils.checkPluginUpdate(
                    PluginCacheBean.getInstance().getOrderPluginId(),
                    "0",
                    VeldefenMePageFragment.this);
        });
        viewModel.getGetPluginLatestVersionFailedLiveData().observe(this, (t) -> {
            dismissLoadingDialog();
            PluginUpdateUtils.checkPluginUpdate(
                    PluginCacheBean.getInstance().getOrderPluginId(),
                    "0",
                    VeldefenMePageFragment.this);
        });
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onUserProfileUpdateEvent(UserProfileUpdateEvent event) {
        viewBinding.tvNickname.setText(UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("nickname"));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo);
        Glide.with(this).applyDefaultRequestOptions(options)
                .load(UserCacheBean.UserInfoBean.getInstance().getUserProfileJSON().getString("avatar"))
                .into(viewBinding.ivAvatar);
    }

    /**
     * Does not redraw directly. It asks the view model for the profile, and that result reaches
     * the observer in initObserver and then onUserProfileUpdateEvent.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onUserAvatarUpdateEvent(UserAvatarUpdateEvent event) {
        viewModel.getUserProfile();
    }


    @Override
    public void onPluginReady(String deviceId, int pluginId) {
        // Launches the plugin activity with the device id in a "properties" Bundle and the plugin
        // id under "plugin_id".
        Intent intent = new Intent(getActivity(), DotReactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        intent.putExtra("properties", bundle);
        intent.putExtra("plugin_id", pluginId);
        startActivity(intent);
    }

    @Override
    public void onStart(DownloadEntity entity) {
        // Each download gets a new dialog; onProgress, onError and the unzip callbacks act on it
        // only when it is non-null.
        pluginUpdateDialog = new PluginUpdateDialog(getContext());
        pluginUpdateDialog.show();
    }

    @Override
    public void onProgress(DownloadState state, long current, long max, float progress) {
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.updateProgress(progress);
        }
    }

    @Override
    public void onSuccess(DownloadEntity entity, String filePath) {

    }

    @Override
    public void onError(Throwable e) {
        // Closes the dialog, then shows the throwable's message after the download-failure prefix.
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.dismiss();
        }
        ToastUtils.showShort("下载失败：" + e.getMessage());
    }

    @Override
    public void onUnzipStart() {
    }

    @Override
    public void onUnzipSuccess() {
        // Only closes the dialog; no screen is opened from here.
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.dismiss();
        }
    }

    @Override
    public void onUnzipFailed(Throwable e) {
        if (pluginUpdateDialog != null) {
            pluginUpdateDialog.dismiss();
        }
        ToastUtils.showShort("解压失败：" + e.getMessage());
    }

    @Override
    public void onUnzipping() {
    }
}
