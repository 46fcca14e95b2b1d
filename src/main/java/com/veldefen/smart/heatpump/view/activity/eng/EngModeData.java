/*
 * Keeps the engineering-mode login response as shared static state and builds a bearer
 * authorization value from its accessToken.
 */
package com.veldefen.smart.heatpump.view.activity.eng;

import com.alibaba.fastjson.JSONObject;

/**
 * 工程模式全局数据
 */
public class EngModeData {
    public static JSONObject engData;

    /**
     * 获取accessToken值
     */
    public static String getAccessToken() {
        if (engData == null) {
            return "";
        } else {
            return "bearer " + engData.getString("accessToken");
        }
    }
}
