/*
 * Holds the plugin list as JSON text in one shared instance. setPluginList stores the text, and
 * both lookups parse it again on every call. Each lookup scans in order and returns the first
 * match.
 */
package com.veldefen.smart.heatpump.model.bean.cache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 插件最新版本列表（JSON数组文本，每项 {id, type, version, downloadUrl}；type "order" 为维保服务插件）
 */
public class PluginCacheBean {
    private static PluginCacheBean sInstance;
    /**
     * Starts as an empty array, so lookups before the first set find nothing.
     */
    private String pluginList = "[]";

    public static PluginCacheBean getInstance() {
        if (sInstance == null) {
            synchronized (PluginCacheBean.class) {
                if (sInstance == null)
                    sInstance = new PluginCacheBean();
            }
        }
        return sInstance;
    }

    public String getPluginList() {
        return pluginList;
    }

    public void setPluginList(String pluginList) {
        this.pluginList = pluginList;
    }

    /** 列表中ID为pluginId的插件；没有时为null */
    public JSONObject getPlugin(int pluginId) {
        // The list != null guard treats a null result from parseArray as an empty list.
        JSONArray list = JSONArray.parseArray(pluginList);
        for (int i = 0; list != null && i < list.size(); i++) {
            // getIntValue reads a missing id as 0, so asking for pluginId 0 matches an entry
            // without an id.
            if (list.getJSONObject(i).getIntValue("id") == pluginId) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** 维保服务插件的ID；列表中没有时为-1 */
    public int getOrderPluginId() {
        JSONArray list = JSONArray.parseArray(pluginList);
        for (int i = 0; list != null && i < list.size(); i++) {
            // Only the first entry of type order counts, and its id is returned.
            if ("order".equals(list.getJSONObject(i).getString("type"))) {
                return list.getJSONObject(i).getIntValue("id");
            }
        }
        return -1;
    }
}
