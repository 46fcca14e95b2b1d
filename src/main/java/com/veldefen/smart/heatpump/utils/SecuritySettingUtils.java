/*
 * Stores the current user's app-open check and gesture pattern in SharedPreferences through
 * SPStaticUtils. Each key is built by userKey from a template and the cached user ID, so every
 * user on the device keeps their own values. The mode is saved by its enum name and read back with
 * SECURITY_MODE_NONE as the fallback.
 */
package com.veldefen.smart.heatpump.utils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.SPConstant;
import com.veldefen.smart.heatpump.model.constant.SecurityMode;

/**
 * 当前用户的安全验证设置（SP中按用户ID保存；模式存为枚举名）
 */
public class SecuritySettingUtils {

    /**
     * Fills the template's format placeholder with the cached user ID. A template without a
     * placeholder gives one key that all users share.
     */
    private static String userKey(String template) {
        return String.format(template, UserCacheBean.UserInfoBean.getInstance().getUserId());
    }

    public static SecurityMode getCurrentSecurityMode() {
        String mode = SPStaticUtils.getString(userKey(SPConstant.CURRENT_USER_SECURITY_MODE), SecurityMode.SECURITY_MODE_NONE.name());
        try {
            // A stored name that matches no constant falls back to no check rather than throwing.
            return SecurityMode.valueOf(mode);
        } catch (IllegalArgumentException e) {
            return SecurityMode.SECURITY_MODE_NONE;
        }
    }

    /**
     * mode must not be null, because name() is called on it.
     */
    public static void setCurrentSecurityMode(SecurityMode mode) {
        SPStaticUtils.put(userKey(SPConstant.CURRENT_USER_SECURITY_MODE), mode.name());
    }

    public static String getGesturePattern() {
        return SPStaticUtils.getString(userKey(SPConstant.CURRENT_USER_GESTURE_PATTERN));
    }

    public static void setGesturePattern(String pattern) {
        SPStaticUtils.put(userKey(SPConstant.CURRENT_USER_GESTURE_PATTERN), pattern);
    }
}
