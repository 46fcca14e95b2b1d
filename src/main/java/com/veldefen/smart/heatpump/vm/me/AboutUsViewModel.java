/*
 * Requests the latest app version by GET and posts either the reply's JSON text or the server's
 * failure message, each on its own LiveData.
 */
package com.veldefen.smart.heatpump.vm.me;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * About-us screen: the latest app version, as the JSON text of {versionIdentify, downUrl,
 * versionNo, versionContent}.
 */
public class AboutUsViewModel extends BaseViewModel {
    /**
     * Receives raw JSON text; reading its fields is left to the observer.
     */
    private final MutableLiveData<String> getAppLatestVersionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> getAppLatestVersionFailedLiveData = new MutableLiveData<>();

    public AboutUsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getGetAppLatestVersionLiveData() {
        return getAppLatestVersionLiveData;
    }

    public MutableLiveData<String> getGetAppLatestVersionFailedLiveData() {
        return getAppLatestVersionFailedLiveData;
    }

    /**
     * Same endpoint as HomePageViewModel.getAppLatestVersion, but this one also posts the failure
     * message.
     */
    public void getAppLatestVersion() {
        get(HttpPathConstant.getAppLatestVersionUrl, null,
                response -> getAppLatestVersionLiveData.setValue(response.getData()),
                response -> getAppLatestVersionFailedLiveData.setValue(response.getMsg()));
    }
}
