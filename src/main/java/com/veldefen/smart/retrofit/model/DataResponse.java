package com.veldefen.smart.retrofit.model;

import com.alibaba.fastjson.JSON;

/**
 * The cloud API's reply: {"code":200,"msg":"...","data":...}. data is handed on as JSON text.
 */
public class DataResponse {
    public static final int CODE_SUCCESS = 200;
    /** The access token has expired: the user must log in again. */
    public static final int CODE_TOKEN_EXPIRED = 401;
    /** No network, or the request failed before the server answered. */
    public static final int CODE_NETWORK_ERROR = -1;

    private int code;
    private String msg;
    private Object data;

    public DataResponse() {
    }

    public DataResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setData(Object data) { this.data = data; }

    public String getData() {
        if (data == null || data instanceof String) return (String) data;
        return JSON.toJSONString(data);
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
