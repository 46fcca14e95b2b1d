// Part of the cloud API stand-in: the in-memory model every area's paths share. Records are
// fastjson objects keyed as the app reads them:
//   user    {userId, mobile, password, nickname, avatar, ...profile fields}
//   house   {houseId, houseName, ownerId, cityId, cityName, members:[userId...], joinTimes:{userId:time}}
//   room    {id, name, houseId}
//   device  {id, deviceId, deviceName, houseId, roomId, userId (binder), mac, code (bind code),
//            productId, detail:{online, deviceIcon, deviceStatus, appPluginId,
//            services:[{code:"onoff", value:"0"|"1"}]}}
//            EngApi (createMac) adds unbound devices (userId 0, code = mac) with productKey and
//            product:{id, name, productKey, connectType}; deviceOnline (device stand-ins) adds or
//            updates them with productKey and their bind code (DeviceApi binds them)
//   message {id, userId, title, content, pushTime, read, extAttr:"{id,type,status}"}
//            (a house invitation, type "share", also keeps houseId; HouseApi)
//   plugin  {id, type:"device"|"order", version:int, downloadUrl} (PluginApi; zip of stubs/plugins/<id>/)
//   complaint {id, userId, content, createTime, replyTime, replyContent} (feedback and its reply)
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class Store {
    private final AtomicLong ids = new AtomicLong(1000);
    public final List<JSONObject> users = new CopyOnWriteArrayList<>();
    public final List<JSONObject> houses = new CopyOnWriteArrayList<>();
    public final List<JSONObject> rooms = new CopyOnWriteArrayList<>();
    public final List<JSONObject> devices = new CopyOnWriteArrayList<>();
    public final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    public final List<JSONObject> plugins = new CopyOnWriteArrayList<>();
    /** The sample device panel plug-in: the detail.appPluginId of a device. */
    public static final int PANEL_PLUGIN_ID = 101;
    public final List<JSONObject> complaints = new CopyOnWriteArrayList<>();
    /** The SMS gateway: the last code sent to each phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** What each phone's last code is for (SMSCodeType: 0 login, 1 register, 2 reset, 3 delete). */
    public final Map<String, Integer> smsTypes = new ConcurrentHashMap<>();
    final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    /** The app version offered as latest (HomeApi seeds it; a test may change it, e.g. isForce). */
    public final JSONObject appVersion = new JSONObject();
    /** Set by HomeApi: sends a device's on/off state over its WebSocket server. */
    Consumer<JSONObject> statusPush = device -> { };

    public long nextId() {
        return ids.incrementAndGet();
    }

    public static JSONObject first(List<JSONObject> list, Predicate<JSONObject> test) {
        for (JSONObject o : list) if (test.test(o)) return o;
        return null;
    }

    public static List<JSONObject> all(List<JSONObject> list, Predicate<JSONObject> test) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject o : list) if (test.test(o)) result.add(o);
        return result;
    }

    public JSONObject userById(long userId) {
        return first(users, u -> u.getLongValue("userId") == userId);
    }

    public JSONObject userByPhone(String phone) {
        return first(users, u -> phone.equals(u.getString("mobile")));
    }

    public JSONObject userByAccessToken(String token) {
        Long userId = token == null ? null : accessTokens.get(token);
        return userId == null ? null : userById(userId);
    }

    /** New tokens for a user: {tokenType, accessToken, refreshToken}. */
    public JSONObject issueTokens(JSONObject user) {
        JSONObject tokens = new JSONObject();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, user.getLong("userId"));
        refreshTokens.put(refresh, user.getLong("userId"));
        tokens.put("tokenType", "bearer");
        tokens.put("accessToken", access);
        tokens.put("refreshToken", refresh);
        return tokens;
    }

    /** Swaps a refresh token for new tokens; null if it is unknown. */
    public JSONObject refresh(String refreshToken) {
        Long userId = refreshTokens.remove(refreshToken == null ? "" : refreshToken);
        return userId == null ? null : issueTokens(userById(userId));
    }

    /** Ends every token of a user (logout, account deletion, or a test's expiry). */
    public void revokeTokens(long userId) {
        accessTokens.values().removeIf(id -> id == userId);
        refreshTokens.values().removeIf(id -> id == userId);
    }

    public JSONObject houseById(long houseId) {
        return first(houses, h -> h.getLongValue("houseId") == houseId);
    }

    /** The houses a user owns or has joined. */
    public List<JSONObject> housesOf(long userId) {
        return all(houses, h -> h.getJSONArray("members").contains(userId));
    }

    public JSONObject roomById(long roomId) {
        return first(rooms, r -> r.getLongValue("id") == roomId);
    }

    public JSONObject deviceById(String deviceId) {
        return first(devices, d -> deviceId.equals(d.getString("deviceId")) || deviceId.equals(d.getString("id")));
    }

    /** A new house owned by the user, with its owner as first member. */
    public JSONObject createHouse(long ownerId, String name) {
        JSONObject house = new JSONObject();
        house.put("houseId", nextId());
        house.put("houseName", name);
        house.put("ownerId", ownerId);
        JSONArray members = new JSONArray();
        members.add(ownerId);
        house.put("members", members);
        JSONObject joinTimes = new JSONObject();
        joinTimes.put(String.valueOf(ownerId), now());
        house.put("joinTimes", joinTimes);
        houses.add(house);
        return house;
    }

    /** The time now as the app shows it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Call after a device's on/off changed: the members of its house get the status push. */
    public void pushDeviceStatus(JSONObject device) {
        statusPush.accept(device);
    }

    /**
     * A device stand-in joined Wi-Fi with this bind code: its record (found by MAC, else new and
     * unbound) goes online with that code, so the app's bind poll finds it.
     */
    public synchronized JSONObject deviceOnline(String code, String mac, String productKey, String name) {
        JSONObject device = first(devices, d -> mac.equalsIgnoreCase(d.getString("mac")));
        if (device == null) {
            long id = nextId();
            JSONArray services = new JSONArray();
            services.add(new JSONObject().fluentPut("code", "onoff").fluentPut("value", "0"));
            device = new JSONObject().fluentPut("id", id).fluentPut("deviceId", String.valueOf(id))
                    .fluentPut("deviceName", name).fluentPut("userId", 0).fluentPut("mac", mac)
                    .fluentPut("detail", new JSONObject().fluentPut("deviceStatus", -1)
                            .fluentPut("appPluginId", PANEL_PLUGIN_ID).fluentPut("services", services));
            devices.add(device);
        }
        device.put("code", code);
        device.put("productKey", productKey);
        device.getJSONObject("detail").put("online", 1);
        return device;
    }

    public JSONObject createRoom(long houseId, String name) {
        JSONObject room = new JSONObject();
        room.put("id", nextId());
        room.put("name", name);
        room.put("houseId", houseId);
        rooms.add(room);
        return room;
    }
}
