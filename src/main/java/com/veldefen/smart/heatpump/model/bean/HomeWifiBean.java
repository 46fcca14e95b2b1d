package com.veldefen.smart.heatpump.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The home Wi-Fi frame sent to a device over its hotspot: 4-byte length (big-endian, the socket's
 * byte order) + UTF-8 JSON {ssid, pwd, code}.
 */
public class HomeWifiBean implements ISendable {
    private final String ssid;
    private final String pwd;
    private final String randomCode;

    public HomeWifiBean(String ssid, String pwd, String randomCode) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.randomCode = randomCode;
    }

    @Override
    public byte[] parse() {
        JSONObject jo = new JSONObject();
        jo.put("ssid", ssid);
        jo.put("pwd", pwd);
        jo.put("code", randomCode);
        byte[] body = jo.toString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();
    }
}
