// Part of the cloud API stand-in (see ApiServer): the home tab's paths (device list, power,
// delete, unread count, latest app version and its apk, weather) and the WebSocket status push.
// The WebSocket server has its own port; "/websocket" under the API redirects the handshake there.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.io.IOException;
import java.util.List;

final class HomeApi {
    private static final String APK_PATH = "/download/app/heatpump-1.2.3.apk";

    static void register(ApiServer api) {
        Store store = api.store;
        StatusSocketServer sockets;
        try {
            sockets = new StatusSocketServer(java.net.InetAddress.getLoopbackAddress(), store);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.statusPush = device -> {
            JSONObject params = new JSONObject().fluentPut("onoff", Integer.parseInt(onoff(device).getString("value")));
            JSONObject data = new JSONObject().fluentPut("params", params)
                    .fluentPut("device", new JSONObject().fluentPut("deviceId", device.getString("deviceId")));
            String text = new JSONObject().fluentPut("data", data).toJSONString();
            JSONObject house = store.houseById(device.getLongValue("houseId"));
            if (house != null) house.getJSONArray("members").forEach(id -> sockets.send(((Number) id).longValue(), text));
        };
        api.routeRaw("/websocket", ex -> {
            ex.getResponseHeaders().set("Location", "http://" + ex.getLocalAddress().getAddress().getHostAddress()
                    + ":" + sockets.port() + "/websocket");
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });

        api.route(HttpPathConstant.deviceListUrl, call -> {
            long houseId = call.num("houseId");
            long roomId = call.num("roomId");
            member(store, call, houseId);
            JSONArray list = new JSONArray();
            for (JSONObject d : Store.all(store.devices, d -> d.getLongValue("houseId") == houseId
                    && (roomId <= 0 || d.getLongValue("roomId") == roomId))) {
                list.add(new JSONObject().fluentPut("deviceId", d.get("deviceId")).fluentPut("id", d.get("id"))
                        .fluentPut("deviceName", d.get("deviceName")).fluentPut("houseId", houseId)
                        .fluentPut("roomId", d.get("roomId")).fluentPut("detail", d.get("detail")));
            }
            return list;
        });
        api.route(HttpPathConstant.controlDeviceUrl, call -> {
            JSONObject device = device(store, call);
            if (device.getJSONObject("detail").getIntValue("online") != 1) throw ApiServer.fail("设备离线");
            JSONObject params = call.body.getJSONObject("params");
            if (params == null || !params.containsKey("onoff")) throw ApiServer.fail("缺少控制参数");
            onoff(device).put("value", String.valueOf(params.getIntValue("onoff")));
            store.pushDeviceStatus(device);
            return null;
        });
        api.route(HttpPathConstant.deleteDeviceUrl, call -> {
            store.devices.remove(device(store, call));
            return null;
        });
        api.route(HttpPathConstant.getUnreadMessageCountUrl, call -> {
            long userId = call.user().getLongValue("userId");
            return Store.all(store.messages, m -> m.getLongValue("userId") == userId && !m.getBooleanValue("read")).size();
        });

        store.appVersion.fluentPut("versionIdentify", 47).fluentPut("versionNo", "1.2.3")
                .fluentPut("versionContent", "1. 优化设备控制\n2. 修复已知问题")
                .fluentPut("downUrl", api.baseUrl() + APK_PATH.substring(1)).fluentPut("isForce", false);
        api.route(HttpPathConstant.getAppLatestVersionUrl, call -> store.appVersion);
        api.routeRaw(APK_PATH, ex -> {
            byte[] apk = new byte[256 * 1024];
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
            ApiServer.send(ex, 200, "application/vnd.android.package-archive", apk);
        });

        api.route(HttpPathConstant.getAreaWeatherUrl, call -> {
            String[] now = weather(call.str("area"));
            if (now == null) throw ApiServer.fail("暂无该城市天气");
            JSONObject nowJson = new JSONObject().fluentPut("temperature", now[0]).fluentPut("weather", now[1])
                    .fluentPut("sd", now[2]).fluentPut("aqiDetail", new JSONObject().fluentPut("quality", now[3]));
            return new JSONObject().fluentPut("showapi_res_code", 0)
                    .fluentPut("showapi_res_body", new JSONObject().fluentPut("now", nowJson));
        });
    }

    /** Seed weather per city: temperature, weather, humidity, air quality. */
    private static String[] weather(String city) {
        switch (city) {
            case "广州市": return new String[]{"28", "多云", "72%", "良"};
            case "北京市": return new String[]{"18", "晴", "35%", "优"};
            case "上海市": return new String[]{"22", "小雨", "85%", "优"};
            case "深圳市": return new String[]{"29", "阵雨", "80%", "良"};
            default: return null;
        }
    }

    /** The call's user must belong to the house. */
    private static void member(Store store, ApiServer.Call call, long houseId) {
        long userId = call.user().getLongValue("userId");
        JSONObject house = store.houseById(houseId);
        if (house == null || !house.getJSONArray("members").contains(userId)) throw ApiServer.fail("家庭不存在");
    }

    /** The device named by body "deviceId", in a house of the call's user. */
    private static JSONObject device(Store store, ApiServer.Call call) {
        JSONObject device = store.deviceById(call.str("deviceId"));
        if (device == null) throw ApiServer.fail("设备不存在");
        member(store, call, device.getLongValue("houseId"));
        return device;
    }

    /** The device's "onoff" service (made if missing). */
    private static JSONObject onoff(JSONObject device) {
        JSONArray services = device.getJSONObject("detail").getJSONArray("services");
        for (int i = 0; i < services.size(); i++) {
            if ("onoff".equals(services.getJSONObject(i).getString("code"))) return services.getJSONObject(i);
        }
        JSONObject service = new JSONObject().fluentPut("code", "onoff").fluentPut("value", "0");
        services.add(service);
        return service;
    }
}
