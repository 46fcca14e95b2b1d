// Part of the cloud API stand-in (see ApiServer): houses, members, invitations and rooms.
// Request keys (body or query) -> data, one path a line:
//   getHouseListUrl       -> [house] = [{houseId, houseName, isOwner (1 owner), roomCount, deviceCount, memberCount, cityName, cityId}]
//   createHouseUrl        name -> house (empty, or a name among the user's own houses, refused)
//   updateHouseUrl        houseId, name?, cityCode?, cityName? -> house
//   deleteHouseUrl        houseId (owner) -> null; its rooms go, its devices are unbound
//   shareHouseUrl         houseId, account (phone) (owner) -> null; an invitation message for that user
//   replyInviteUrl        id (invitation extAttr id), status (1 join, 2 refuse) -> null
//   houseMembersUrl       houseId -> [{userId, nickname, account, joinTime, isOwner}]
//   removeHouseMemberUrl  houseId, userId (owner) -> null
//   quitHouseMemberUrl    houseId (not the owner) -> null
//   getRoomListUrl        houseId -> [{id, name, deviceCount}]
//   createRoomUrl         houseId, name -> room (empty or duplicate in the house refused)
//   updateRoomUrl         houseId, roomId, name -> room
//   deleteRoomUrl         houseId, roomId -> null; its devices move to the house's first other room
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

final class HouseApi {
    static void register(ApiServer api) {
        Store store = api.store;

        api.route(HttpPathConstant.getHouseListUrl, call -> {
            long userId = call.user().getLongValue("userId");
            JSONArray list = new JSONArray();
            for (JSONObject house : store.housesOf(userId)) list.add(houseView(store, house, userId));
            return list;
        });

        api.route(HttpPathConstant.createHouseUrl, call -> {
            long userId = call.user().getLongValue("userId");
            String name = call.str("name").trim();
            checkHouseName(store, userId, name, 0);
            return houseView(store, store.createHouse(userId, name), userId);
        });

        api.route(HttpPathConstant.updateHouseUrl, call -> {
            long userId = call.user().getLongValue("userId");
            JSONObject house = house(store, call, userId, false);
            if (call.body.containsKey("name")) {
                String name = call.str("name").trim();
                checkHouseName(store, house.getLongValue("ownerId"), name, house.getLongValue("houseId"));
                house.put("houseName", name);
            }
            if (call.body.containsKey("cityName")) {
                house.put("cityId", call.str("cityCode"));
                house.put("cityName", call.str("cityName"));
            }
            return houseView(store, house, userId);
        });

        api.route(HttpPathConstant.deleteHouseUrl, call -> {
            JSONObject house = house(store, call, call.user().getLongValue("userId"), true);
            long houseId = house.getLongValue("houseId");
            store.houses.remove(house);
            store.rooms.removeIf(r -> r.getLongValue("houseId") == houseId);
            for (JSONObject d : Store.all(store.devices, d -> d.getLongValue("houseId") == houseId)) {
                d.put("houseId", 0);
                d.put("roomId", 0);
                d.put("userId", 0);
            }
            return null;
        });

        api.route(HttpPathConstant.shareHouseUrl, call -> {
            JSONObject owner = call.user();
            JSONObject house = house(store, call, owner.getLongValue("userId"), true);
            JSONObject invitee = store.userByPhone(call.str("account").trim());
            if (invitee == null) throw ApiServer.fail("该账号未注册");
            if (house.getJSONArray("members").contains(invitee.getLongValue("userId"))) {
                throw ApiServer.fail("该用户已是家庭成员");
            }
            long id = store.nextId();
            JSONObject extAttr = new JSONObject();
            extAttr.put("id", id);
            extAttr.put("type", "share");
            extAttr.put("status", 0);
            String from = owner.getString("nickname");
            JSONObject message = new JSONObject();
            message.put("id", id);
            message.put("userId", invitee.getLongValue("userId"));
            message.put("title", "家庭邀请");
            message.put("content", (from == null || from.isEmpty() ? owner.getString("mobile") : from)
                    + " 邀请您加入家庭“" + house.getString("houseName") + "”");
            message.put("pushTime", Store.now());
            message.put("read", false);
            message.put("extAttr", extAttr.toJSONString());
            message.put("houseId", house.getLongValue("houseId"));
            store.messages.add(message);
            return null;
        });

        api.route(HttpPathConstant.replyInviteUrl, call -> {
            long userId = call.user().getLongValue("userId");
            long id = call.num("id");
            long status = call.num("status");
            JSONObject message = Store.first(store.messages, m -> m.getLongValue("userId") == userId
                    && m.containsKey("houseId") && JSON.parseObject(m.getString("extAttr")).getLongValue("id") == id);
            if (message == null) throw ApiServer.fail("邀请不存在");
            if (status == 1) {
                JSONObject house = store.houseById(message.getLongValue("houseId"));
                if (house == null) throw ApiServer.fail("该家庭已不存在");
                if (!house.getJSONArray("members").contains(userId)) {
                    house.getJSONArray("members").add(userId);
                    house.getJSONObject("joinTimes").put(String.valueOf(userId), Store.now());
                }
            }
            JSONObject extAttr = JSON.parseObject(message.getString("extAttr"));
            extAttr.put("status", status);
            message.put("extAttr", extAttr.toJSONString());
            message.put("read", true);
            return null;
        });

        api.route(HttpPathConstant.houseMembersUrl, call -> {
            JSONObject house = house(store, call, call.user().getLongValue("userId"), false);
            JSONArray list = new JSONArray();
            for (Object member : house.getJSONArray("members")) {
                JSONObject user = store.userById(((Number) member).longValue());
                if (user == null) continue;
                JSONObject row = new JSONObject();
                row.put("userId", user.getLongValue("userId"));
                row.put("nickname", user.getString("nickname"));
                row.put("account", user.getString("mobile"));
                row.put("joinTime", house.getJSONObject("joinTimes").getString(String.valueOf(user.getLongValue("userId"))));
                row.put("isOwner", house.getLongValue("ownerId") == user.getLongValue("userId") ? 1 : 0);
                list.add(row);
            }
            return list;
        });

        api.route(HttpPathConstant.removeHouseMemberUrl, call -> {
            JSONObject house = house(store, call, call.user().getLongValue("userId"), true);
            long memberId = call.num("userId");
            if (memberId == house.getLongValue("ownerId")) throw ApiServer.fail("不能移除家庭创建者");
            leave(house, memberId);
            return null;
        });

        api.route(HttpPathConstant.quitHouseMemberUrl, call -> {
            long userId = call.user().getLongValue("userId");
            JSONObject house = house(store, call, userId, false);
            if (userId == house.getLongValue("ownerId")) throw ApiServer.fail("家庭创建者不能退出家庭");
            leave(house, userId);
            return null;
        });

        api.route(HttpPathConstant.getRoomListUrl, call -> {
            JSONObject house = house(store, call, call.user().getLongValue("userId"), false);
            JSONArray list = new JSONArray();
            for (JSONObject room : Store.all(store.rooms, r -> r.getLongValue("houseId") == house.getLongValue("houseId"))) {
                list.add(roomView(store, room));
            }
            return list;
        });

        api.route(HttpPathConstant.createRoomUrl, call -> {
            JSONObject house = house(store, call, call.user().getLongValue("userId"), false);
            String name = call.str("name").trim();
            checkRoomName(store, house.getLongValue("houseId"), name, 0);
            return roomView(store, store.createRoom(house.getLongValue("houseId"), name));
        });

        api.route(HttpPathConstant.updateRoomUrl, call -> {
            JSONObject room = room(store, call);
            String name = call.str("name").trim();
            checkRoomName(store, room.getLongValue("houseId"), name, room.getLongValue("id"));
            room.put("name", name);
            return roomView(store, room);
        });

        api.route(HttpPathConstant.deleteRoomUrl, call -> {
            JSONObject room = room(store, call);
            long houseId = room.getLongValue("houseId");
            long roomId = room.getLongValue("id");
            store.rooms.remove(room);
            JSONObject other = Store.first(store.rooms, r -> r.getLongValue("houseId") == houseId);
            for (JSONObject d : Store.all(store.devices, d -> d.getLongValue("roomId") == roomId)) {
                d.put("roomId", other == null ? 0 : other.getLongValue("id"));
            }
            return null;
        });
    }

    /** The house named by "houseId" that the user belongs to (or owns, when owner is set). */
    private static JSONObject house(Store store, ApiServer.Call call, long userId, boolean owner) {
        JSONObject house = store.houseById(call.num("houseId"));
        if (house == null || !house.getJSONArray("members").contains(userId)) throw ApiServer.fail("家庭不存在");
        if (owner && house.getLongValue("ownerId") != userId) throw ApiServer.fail("仅家庭创建者可以操作");
        return house;
    }

    /** The room named by "roomId", in a house the user belongs to. */
    private static JSONObject room(Store store, ApiServer.Call call) {
        long userId = call.user().getLongValue("userId");
        JSONObject room = store.roomById(call.num("roomId"));
        JSONObject house = room == null ? null : store.houseById(room.getLongValue("houseId"));
        if (house == null || !house.getJSONArray("members").contains(userId)) throw ApiServer.fail("房间不存在");
        return room;
    }

    private static void checkHouseName(Store store, long ownerId, String name, long exceptHouseId) {
        if (name.isEmpty()) throw ApiServer.fail("请输入家庭名称");
        if (Store.first(store.houses, h -> h.getLongValue("ownerId") == ownerId
                && h.getLongValue("houseId") != exceptHouseId && name.equals(h.getString("houseName"))) != null) {
            throw ApiServer.fail("已存在相同家庭名称");
        }
    }

    private static void checkRoomName(Store store, long houseId, String name, long exceptRoomId) {
        if (name.isEmpty()) throw ApiServer.fail("请输入房间名称");
        if (Store.first(store.rooms, r -> r.getLongValue("houseId") == houseId
                && r.getLongValue("id") != exceptRoomId && name.equals(r.getString("name"))) != null) {
            throw ApiServer.fail("已存在相同房间名称");
        }
    }

    private static void leave(JSONObject house, long userId) {
        if (!house.getJSONArray("members").remove((Object) userId)) throw ApiServer.fail("该用户不是家庭成员");
        house.getJSONObject("joinTimes").remove(String.valueOf(userId));
    }

    private static JSONObject houseView(Store store, JSONObject house, long userId) {
        long houseId = house.getLongValue("houseId");
        JSONObject view = new JSONObject();
        view.put("houseId", houseId);
        view.put("houseName", house.getString("houseName"));
        view.put("isOwner", house.getLongValue("ownerId") == userId ? 1 : 0);
        view.put("roomCount", Store.all(store.rooms, r -> r.getLongValue("houseId") == houseId).size());
        view.put("deviceCount", Store.all(store.devices, d -> d.getLongValue("houseId") == houseId).size());
        view.put("memberCount", house.getJSONArray("members").size());
        view.put("cityName", house.getString("cityName") == null ? "" : house.getString("cityName"));
        view.put("cityId", house.getString("cityId") == null ? "" : house.getString("cityId"));
        return view;
    }

    private static JSONObject roomView(Store store, JSONObject room) {
        long roomId = room.getLongValue("id");
        JSONObject view = new JSONObject();
        view.put("id", roomId);
        view.put("name", room.getString("name"));
        view.put("deviceCount", Store.all(store.devices, d -> d.getLongValue("roomId") == roomId).size());
        return view;
    }
}
