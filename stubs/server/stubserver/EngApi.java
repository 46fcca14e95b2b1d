// Part of the cloud API stand-in (see ApiServer): engineering mode (the auth service's engineer
// login and the emp service). Engineers use their own accounts, seeded here; the emp paths need
// header Authorization "bearer <engineer accessToken>". createMac adds an unbound device whose bind
// code is its MAC, so a user can find it by that code and bind it.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class EngApi {
    /** account, password, name */
    static final String[][] ENGINEERS = {{"eng001", "eng123456", "工程师"}};
    static final String[][] PROJECTS = {{"1", "示范项目一"}, {"2", "示范项目二"}};
    /** id, name, productKey: cellular products, bound straight after a scan */
    static final String[][] PRODUCTS = {{"301", "商用热泵机组", "hp-gprs-301"}, {"302", "家用热泵机组", "hp-gprs-302"}};

    static void register(ApiServer api) {
        Map<String, String> tokens = new ConcurrentHashMap<>();
        api.route(HttpPathConstant.engLogin, call -> {
            for (String[] engineer : ENGINEERS) {
                if (engineer[0].equals(call.str("account")) && engineer[1].equals(call.str("password"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(token, engineer[0]);
                    JSONObject data = new JSONObject();
                    data.put("tokenType", "bearer");
                    data.put("accessToken", token);
                    data.put("account", engineer[0]);
                    data.put("userName", engineer[2]);
                    return data;
                }
            }
            throw ApiServer.fail("账号或密码错误");
        });
        api.route(HttpPathConstant.getEngProjectList, call -> {
            checkEngineer(call, tokens);
            JSONArray list = new JSONArray();
            for (String[] project : PROJECTS) list.add(new JSONObject().fluentPut("id", project[0]).fluentPut("name", project[1]));
            return list;
        });
        api.route(HttpPathConstant.getEngProductList, call -> {
            checkEngineer(call, tokens);
            JSONArray list = new JSONArray();
            for (String[] product : PRODUCTS) list.add(product(product));
            return list;
        });
        api.route(HttpPathConstant.postDeviceCode, call -> {
            checkEngineer(call, tokens);
            String mac = call.str("mac").trim();
            if (mac.isEmpty()) throw ApiServer.fail("请输入设备MAC码");
            if (Store.first(api.store.devices, d -> mac.equals(d.getString("mac"))) != null) throw ApiServer.fail("该MAC已录入");
            JSONObject product = null;
            for (String[] p : PRODUCTS) if (p[0].equals(call.str("productId"))) product = product(p);
            if (product == null) throw ApiServer.fail("请选择产品");
            long id = api.store.nextId();
            JSONObject detail = new JSONObject();
            detail.put("online", 1);
            detail.put("deviceStatus", -1);
            detail.put("appPluginId", Store.PANEL_PLUGIN_ID);
            JSONArray services = new JSONArray();
            services.add(new JSONObject().fluentPut("code", "onoff").fluentPut("value", "0"));
            detail.put("services", services);
            JSONObject device = new JSONObject();
            device.put("id", id);
            device.put("deviceId", String.valueOf(id));
            device.put("deviceName", product.getString("name"));
            device.put("userId", 0);
            device.put("mac", mac);
            device.put("code", mac);
            device.put("barcode", call.str("barcode"));
            device.put("projectId", call.str("projectId"));
            device.put("productId", product.getString("id"));
            device.put("productKey", product.getString("productKey"));
            device.put("product", product);
            device.put("detail", detail);
            api.store.devices.add(device);
            return device;
        });
    }

    private static JSONObject product(String[] product) {
        return new JSONObject().fluentPut("id", product[0]).fluentPut("name", product[1])
                .fluentPut("productKey", product[2]).fluentPut("connectType", ConnectType.GPRS.getType());
    }

    /** Engineer paths answer 403, not 401, so the app's user session is not ended. */
    private static void checkEngineer(ApiServer.Call call, Map<String, String> tokens) {
        String auth = call.header("Authorization");
        String token = auth == null ? "" : auth.substring(auth.indexOf(' ') + 1).trim();
        if (!tokens.containsKey(token)) throw new ApiServer.ApiException(403, "工程账号未登录");
    }
}
