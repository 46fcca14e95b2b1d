/*
 * Fetches the user profile, merges it into the cached user info, saves the merged profile to
 * preferences and then broadcasts a UserProfileUpdateEvent.
 */
package com.veldefen.smart.heatpump.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.model.event.UserProfileUpdateEvent;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Main screen (after auto-login): loads the user profile into the cache and tells the me tab.
 */
public class MainViewModel extends BaseViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public void getUserProfile() {
        get(HttpPathConstant.getUserProfileUrl, null, response -> {
            UserCacheBean.UserInfoBean userInfo = UserCacheBean.UserInfoBean.getInstance();
            userInfo.updateUserProfile(JsonUtils.fromJson2Map(response.getData()));
            // Saves what the cache returns after the update, not the raw reply, under the
            // "user_profile" key.
            SPStaticUtils.put("user_profile", userInfo.getUserProfile());
            // The event is posted last, so subscribers that read the cache or the preference
            // already find the new profile.
            RxBus.get().post(new UserProfileUpdateEvent());
        }, null);
    }
}
