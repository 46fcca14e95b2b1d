package com.veldefen.smart.retrofit.utils;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.retrofit.model.DataResponse;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Local replies the interceptor gives instead of going to the network.
 */
public class HttpUtils {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");

    /** The reply to a request sent with header "Mock: 1": a success with empty data. */
    public static Response buildMockResponse(Request request) {
        return build(request, DataResponse.CODE_SUCCESS, "mock");
    }

    public static Response buildNoNetworkResponse(Request request) {
        return build(request, DataResponse.CODE_NETWORK_ERROR, "网络不可用，请检查网络设置");
    }

    private static Response build(Request request, int code, String msg) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message(msg)
                .body(ResponseBody.create(JSON_TYPE, body.toJSONString()))
                .build();
    }
}
