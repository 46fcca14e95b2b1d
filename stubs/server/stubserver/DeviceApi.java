// Part of the cloud API stand-in (see ApiServer): pairing. A small product catalogue, and the
// devices the device stand-ins (stubs/devices) report online through Store.deviceOnline.
// Request keys (body or query) -> data, one path a line:
//   getDeviceCategoryUrl          -> [{id, name, children:[{id, name}]}]
//   deviceModelListUrl            categoryId (0: all) -> [{id, name, brand, deviceIcon, connectType, productKey, categoryId}]
//   getDeviceConfigInstructionUrl productId -> {image, texts:[...]}
//   getRandomCodeUrl              -> 32 hex characters
//   bindByRandomCodUrl, getBindRandomUrl  code -> the device online with that code, else no data
//   getMacListByCode              code -> [mac] (none: error)
//   getDetailByMacUrl             mac -> {code, mac, product:{id, name, connectType, deviceIcon, productKey}}
//   findDeviceByDeviceKey         deviceKey (a device's code) -> {id, deviceName, bandUsers:[{userId}]}
//   updateDeviceRoomUrl           houseId, roomId, deviceId, deviceName -> device, bound to the user in that room
//   updateDeviceSpaceUrl          id, deviceName?, houseId? -> device
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.ConnectType;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class DeviceApi {
    /** id, name, parent id (0: top level) */
    static final String[][] CATEGORIES = {{"1", "热泵", "0"}, {"11", "热泵热水器", "1"}, {"12", "热泵机组", "1"}};
    static final List<JSONObject> MODELS = new ArrayList<>();

    static {
        model("201", "热泵热水器 WiFi版", "11", ConnectType.WIFI, "hp-wifi-201");
        model("202", "热泵热水器 蓝牙版", "11", ConnectType.BLE, "hp-ble-202");
        model("301", "商用热泵机组", "12", ConnectType.GPRS, "hp-gprs-301");
    }

    private static void model(String id, String name, String categoryId, ConnectType type, String productKey) {
        MODELS.add(new JSONObject().fluentPut("id", id).fluentPut("name", name).fluentPut("brand", "示范品牌")
                .fluentPut("deviceIcon", "").fluentPut("connectType", type.getType())
                .fluentPut("productKey", productKey).fluentPut("categoryId", categoryId));
    }

    static void register(ApiServer api) {
        Store store = api.store;
        api.route(HttpPathConstant.getDeviceCategoryUrl, call -> {
            JSONArray list = new JSONArray();
            for (String[] group : CATEGORIES) {
                if (!"0".equals(group[2])) continue;
                JSONArray children = new JSONArray();
                for (String[] c : CATEGORIES) if (c[2].equals(group[0])) children.add(new JSONObject().fluentPut("id", c[0]).fluentPut("name", c[1]));
                list.add(new JSONObject().fluentPut("id", group[0]).fluentPut("name", group[1]).fluentPut("children", children));
            }
            return list;
        });
        api.route(HttpPathConstant.deviceModelListUrl, call -> {
            long categoryId = call.num("categoryId");
            return Store.all(MODELS, m -> categoryId == 0 || m.getLongValue("categoryId") == categoryId);
        });
        api.route(HttpPathConstant.getDeviceConfigInstructionUrl, call -> {
            call.user();
            JSONObject model = Store.first(MODELS, m -> m.getString("id").equals(call.str("productId")));
            JSONArray texts = new JSONArray();
            texts.add("长按设备配网键5秒，指示灯快闪后，将手机WiFi连接到以WIFI-开头的设备热点，再返回本页面点击下一步");
            return new JSONObject().fluentPut("image", model == null ? "" : model.getString("deviceIcon")).fluentPut("texts", texts);
        });
        api.route(HttpPathConstant.getRandomCodeUrl, call -> UUID.randomUUID().toString().replace("-", ""));
        ApiServer.Handler bind = call -> {
            call.user();
            String code = call.str("code");
            return code.isEmpty() ? null : Store.first(store.devices, d -> code.equals(d.getString("code")));
        };
        api.route(HttpPathConstant.bindByRandomCodUrl, bind);
        api.route(HttpPathConstant.getBindRandomUrl, bind);
        api.route(HttpPathConstant.getMacListByCode, call -> {
            call.user();
            JSONArray macs = new JSONArray();
            for (JSONObject d : Store.all(store.devices, d -> call.str("code").equals(d.getString("code")))) macs.add(d.getString("mac"));
            if (macs.isEmpty()) throw ApiServer.fail("设备码不存在");
            return macs;
        });
        api.route(HttpPathConstant.getDetailByMacUrl, call -> {
            call.user();
            JSONObject device = Store.first(store.devices, d -> call.str("mac").trim().equalsIgnoreCase(d.getString("mac")));
            if (device == null) throw ApiServer.fail("未找到该设备");
            JSONObject product = device.getJSONObject("product");
            if (product == null) product = Store.first(MODELS, m -> m.getString("productKey").equals(device.getString("productKey")));
            return new JSONObject().fluentPut("code", device.getString("code")).fluentPut("mac", device.getString("mac")).fluentPut("product", product);
        });
        api.route(HttpPathConstant.findDeviceByDeviceKey, call -> {
            call.user();
            JSONObject device = Store.first(store.devices, d -> call.str("deviceKey").equals(d.getString("code")));
            if (device == null) throw ApiServer.fail("未找到该设备");
            JSONArray bandUsers = new JSONArray();
            if (device.getLongValue("userId") != 0) bandUsers.add(new JSONObject().fluentPut("userId", device.getLongValue("userId")));
            return new JSONObject().fluentPut("id", device.getString("id")).fluentPut("deviceName", device.getString("deviceName"))
                    .fluentPut("bandUsers", bandUsers);
        });
        api.route(HttpPathConstant.updateDeviceRoomUrl, call -> {
            long userId = call.user().getLongValue("userId");
            JSONObject device = device(store, call.str("deviceId"));
            JSONObject house = memberHouse(store, call.num("houseId"), userId);
            JSONObject room = store.roomById(call.num("roomId"));
            if (room == null || room.getLongValue("houseId") != house.getLongValue("houseId")) throw ApiServer.fail("请选择设备所在房间");
            device.put("userId", userId);
            device.put("houseId", house.getLongValue("houseId"));
            device.put("roomId", room.getLongValue("id"));
            if (!call.str("deviceName").isEmpty()) device.put("deviceName", call.str("deviceName"));
            return device;
        });
        api.route(HttpPathConstant.updateDeviceSpaceUrl, call -> {
            long userId = call.user().getLongValue("userId");
            JSONObject device = device(store, call.str("id"));
            if (call.num("houseId") > 0) device.put("houseId", memberHouse(store, call.num("houseId"), userId).getLongValue("houseId"));
            if (!call.str("deviceName").trim().isEmpty()) device.put("deviceName", call.str("deviceName").trim());
            return device;
        });
    }

    private static JSONObject device(Store store, String id) {
        JSONObject device = store.deviceById(id);
        if (device == null) throw ApiServer.fail("设备不存在");
        return device;
    }

    private static JSONObject memberHouse(Store store, long houseId, long userId) {
        JSONObject house = store.houseById(houseId);
        if (house == null || !house.getJSONArray("members").contains(userId)) throw ApiServer.fail("家庭不存在");
        return house;
    }
}
