/*
 * Keeps a server product's raw JSON. toString returns its name field, so real must be set first.
 */
package com.veldefen.smart.heatpump.model.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 工程模式的产品：服务器返回的原始数据，在下拉框中显示名称
 */
public class ProductBean {
    public JSONObject real;

    @Override
    public String toString() {
        return real.getString("name");
    }
}
