/*
 * Loads the me tab's data: the user profile by GET and the plug-in list by POST, each written into
 * a cache singleton before its raw JSON text is posted. Unlike MainViewModel, the profile is
 * neither saved to preferences nor announced on the event bus; only observers of this view model
 * learn of it.
 */
package com.veldefen.smart.heatpump.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Me tab: the user's profile (merged into the cache before it is posted) and the plug-in list
 * (stored in PluginCacheBean before it is posted).
 */
public class VeldefenMePageViewModel extends BaseViewModel {
    /**
     * Carries the raw profile reply, while the cache holds the result of updateUserProfile.
     */
    private final MutableLiveData<String> userProfileLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> getPluginLatestVersionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> getPluginLatestVersionFailedLiveData = new MutableLiveData<>();

    public VeldefenMePageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getUserProfileLiveData() {
        return userProfileLiveData;
    }

    public MutableLiveData<String> getGetPluginLatestVersionLiveData() {
        return getPluginLatestVersionLiveData;
    }

    public MutableLiveData<String> getGetPluginLatestVersionFailedLiveData() {
        return getPluginLatestVersionFailedLiveData;
    }

    /**
     * Passes null as the failure callback, so only a successful reply is posted here.
     */
    public void getUserProfile() {
        get(HttpPathConstant.getUserProfileUrl, null, response -> {
            UserCacheBean.UserInfoBean.getInstance().updateUserProfile(JsonUtils.fromJson2Map(response.getData()));
            userProfileLiveData.setValue(response.getData());
        }, null);
    }

    public void getPluginLatestVersion() {
        post(HttpPathConstant.getPluginLatestVersionUrl, null, response -> {
            // The cache is filled before observers are told, so device pages opened from the
            // observer find the new list.
            PluginCacheBean.getInstance().setPluginList(response.getData());
            getPluginLatestVersionLiveData.setValue(response.getData());
        }, response -> getPluginLatestVersionFailedLiveData.setValue(response.getMsg()));
    }
}
