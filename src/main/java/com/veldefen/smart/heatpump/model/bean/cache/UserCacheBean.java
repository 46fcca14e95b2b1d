/*
 * Keeps the signed-in user's data in memory as JSON text, split across four lazily created
 * singletons: user profile, houses, rooms and devices. Each query parses the stored string again
 * with fastjson, and each edit reserializes it, so callers never hold the live structure. Tokens,
 * the current house per user and the profile after login also go to SharedPreferences through
 * SPStaticUtils. The current-house key is built from the profile's userId, so the profile should
 * be loaded before the current house is read or set.
 */
package com.veldefen.smart.heatpump.model.bean.cache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.retrofit.model.DataResponse;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCacheBean {
    private static UserCacheBean sInstance;

    /**
     * The instance is created on the first call, with a second null check inside the class lock so
     * that two first callers do not each build one. The same pattern repeats in each nested bean.
     */
    public  static UserCacheBean getInstance(){
        if (sInstance == null){
            synchronized (UserCacheBean.class) {
                if (sInstance == null)
                    sInstance = new UserCacheBean();
            }
        }
        return sInstance;
    }

    /**清除所有用户信息*/
    public void clearAllCache(){
        SPStaticUtils.put("accessToken", "");
        SPStaticUtils.put("refreshToken", "");
        UserInfoBean.getInstance().setUserProfile("{}");
        HouseListBean.getInstance().setHouseList("[]");
        RoomListBean.getInstance().setRoomList("[]");
        DeviceListBean.getInstance().setDeviceList("[]");
    }
    /*用户信息*/
    public static class UserInfoBean {
        private static UserInfoBean sInstance;
        /**
         * JSON object text. It starts as "{}" so that parsing before login yields an empty object.
         */
        private String userProfile = "{}";

        public static UserInfoBean getInstance(){
            if (sInstance == null){
                synchronized (UserInfoBean.class) {
                    if (sInstance == null)
                        sInstance = new UserInfoBean();
                }
            }
            return sInstance;
        }

        public String getUserProfile() { return userProfile; }
        public JSONObject getUserProfileJSON() {return JSONObject.parseObject(userProfile);}
        public void setUserProfile(String userProfile)   {this.userProfile = userProfile;}
        /**
         * The accessToken branch runs only when the response carries that key. For example,
         * tokenType "Bearer" with accessToken "abc" stores and installs the header value "Bearer
         * abc". The three token keys are then removed, so only the remaining fields are merged
         * into the profile. putAll overwrites keys already in the profile. Any exception is
         * swallowed, so steps already done, such as a saved token, stay done even if the profile
         * is not updated.
         */
        public void setUserProfileAfterLogin(DataResponse dataResponse) {
            try {
                JSONObject authorObj = JSONObject.parseObject(dataResponse.getData());
                if (authorObj.containsKey("accessToken")) {
                    String accessToken= authorObj.getString("accessToken");
                    String authorization =  authorObj.getString("tokenType") + " " + accessToken ;

                    SPStaticUtils.put("accessToken", authorization);
                    RetrofitSDK.getInstance().setAuthorization(authorization);
                    SPStaticUtils.put("refreshToken", authorObj.getString("refreshToken"));

                    authorObj.remove("accessToken");
                    authorObj.remove("refreshToken");
                    authorObj.remove("tokenType");
                }

                JSONObject userProfileObj = JSONObject.parseObject(UserInfoBean.getInstance().getUserProfile());
                userProfileObj.putAll(authorObj);
                setUserProfile(userProfileObj.toString());
                // Only this method persists the profile under "user_profile". setUserProfile and
                // updateUserProfile change the in-memory string alone.
                SPStaticUtils.put("user_profile", getUserProfile());
            }catch (Exception e) {
            }

        }
        /*用户ID*/
        public long getUserId() {
            // A missing userId gives 0. Every current-house key then becomes "userid_0_houseid".
            Long userId  = JSONObject.parseObject(userProfile).getLong("userId");
            return (userId == null) ? 0: userId;
        }

        /*把部分内容更新到userProfile里，而不是整个覆盖*/
        public void updateUserProfile(Map<String, Object> partUserProfileMap){
            // Incoming keys overwrite existing ones, and keys not named in the map are kept. For
            // example, {"nickName":"a"} over {"userId":7,"nickName":"b"} gives
            // {"userId":7,"nickName":"a"}.
            JSONObject userProfileObj = JSONObject.parseObject(userProfile);
            for (Map.Entry<String, Object> partIt : partUserProfileMap.entrySet()) {
                userProfileObj.put(partIt.getKey(), partIt.getValue());
            }
            userProfile = userProfileObj.toString();
        }

        public String getUserPhone() {
            // Returns null when the profile has no mobile field.
            return JSONObject.parseObject(userProfile).getString("mobile");
        }
    }

    /*房屋信息*/
    public static class HouseListBean {
        private static HouseListBean sInstance;
        /**
         * JSON array text of house objects keyed by houseId and houseName, with an isOwner flag
         * used below.
         */
        private String houseList = "[]";
        public static HouseListBean getInstance(){
            if (sInstance == null){
                synchronized (HouseListBean.class) {
                    if (sInstance == null)
                        sInstance = new HouseListBean();
                }
            }
            return sInstance;
        }
        public void setHouseList(String list){
            houseList = list;
        }

        public String getHouseList() {return houseList;}

        /**
         * Returns the name of the first entry whose houseId matches, or "" when none does. Each
         * entry needs a houseId, because the Long is unboxed for the comparison.
         */
        public String getHouseNameById(long houseId) {
            JSONArray jsonData = JSONArray.parseArray(houseList);
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneHouse = jsonData.getJSONObject(i);
                if (oneHouse.getLong("houseId") == houseId) {
                    return oneHouse.getString("houseName");
                }
            }
            return "";
        }

        /**
         * Returns an empty map when no house matches. A match is converted through its JSON text,
         * so changing the map does not touch houseList.
         */
        public HashMap<String, Object> getHouseById(long houseId) {
            JSONArray jsonData = JSONArray.parseArray(houseList);
            HashMap<String, Object> oneHouseMap = new HashMap();
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneHouse = jsonData.getJSONObject(i);
                if (oneHouse.getLong("houseId") == houseId) {
                    oneHouseMap = JsonUtils.fromJson2Map(oneHouse.toString());
                    break;
                }
            }
            return oneHouseMap;
        }
        /**
         * Only the first matching house is renamed. The list is reserialized even when nothing
         * matched.
         */
        public void updateHouseName(long houseId, String houseName) {
            JSONArray jsonData = JSONArray.parseArray(houseList);
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneHouse = jsonData.getJSONObject(i);
                if (oneHouse.getLong("houseId") == houseId) {
                    oneHouse.put("houseName", houseName);
                    break;
                }
            }
            houseList = jsonData.toString();
        }
        /*当前用户ID下的当前房子*/
        public long getCurrentHouseId() {
            // Stored per user, so each userId keeps its own current house. -1 means none has been
            // chosen.
            return SPStaticUtils.getLong(
                    String.format("userid_%d_houseid",
                            UserInfoBean.getInstance().getUserId()), -1);
        }

        public boolean ifHouseExist(long houseId ){
            JSONArray jsonData = JSONArray.parseArray(houseList);
            for(int i = 0; i < jsonData.size(); ++i){
                JSONObject jsonObj = jsonData.getJSONObject(i);
                if (houseId == jsonObj.getLong("houseId") ) {
                    return true;
                }
            }

            return false;
        }

        /*本人名下房屋名字是否存在*/
        public boolean ifOwnerHouseNameExist(String houseName){
            boolean isExist = false;
            JSONArray jsonData = JSONArray.parseArray(houseList);
            for(int i = 0; i < jsonData.size(); ++i){
                JSONObject jsonObj = jsonData.getJSONObject(i);
                //是不是自己名下房屋
                if (jsonObj.getInteger("isOwner") == 1 && jsonObj.getString("houseName").equals(houseName)) {
                    isExist = true;
                    break;
                }
            }
            return isExist;
        }

        /*设置当前房子*/
        public void setCurrentHouseId(long houseid) {
            // Uses the same per-user key format as getCurrentHouseId. A user ID of 42 writes to
            // "userid_42_houseid".
            SPStaticUtils.put(String.format("userid_%d_houseid", UserInfoBean.getInstance().getUserId()), houseid);
        }

        /**
         * 返回当前的房屋名称
         *
         * @return 当前名称
         */
        public String getCurrentHouseName() {
            String currentHouseName = "";

            // Any exception, such as an unparsable list, falls back to "". So does a current ID of
            // -1 or one that matches no house.
            try {
                long currentHouseId = getCurrentHouseId();
                JSONArray jsonArray = JSONArray.parseArray(houseList);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject houseObject = jsonArray.getJSONObject(i);
                    if (currentHouseId == houseObject.getLong("houseId")) {
                        currentHouseName = houseObject.getString("houseName");
                        break;
                    }
                }
            } catch (Exception e) {
                currentHouseName = "";
            }
            return currentHouseName;
        }

        public void removeHouseById(long houseId) {
            JSONArray jsonData = JSONArray.parseArray(houseList);
            int index = -1;
            // parseArray may return null, for instance for empty text, so the search is guarded.
            // The string is rewritten only when a match was found, and only that first match is
            // removed.
            if(jsonData != null) {
                for (int i = 0; i < jsonData.size(); ++i) {
                    JSONObject onejsonObj = jsonData.getJSONObject(i);
                    if (houseId == onejsonObj.getLong("houseId")) {
                        index = i;
                        break;
                    }
                }
            }
            if(-1 != index){
                jsonData.remove(index);
                houseList  = jsonData.toString();
            }
        }

        public void updateHouse(long houseId, Map<String, Object> partHouseMap) {
            JSONArray jsonData = JSONArray.parseArray(houseList);
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneHouse = jsonData.getJSONObject(i);
                // Null array elements are skipped. Keys in partHouseMap overwrite the matching
                // house's fields, the first match ends the search, and unlisted fields are kept.
                if (oneHouse != null && houseId == oneHouse.getLong("houseId")) {
                    for (Map.Entry<String, Object> partIt : partHouseMap.entrySet()) {
                        oneHouse.put(partIt.getKey(), partIt.getValue());
                    }
                    break;
                }
            }

            houseList = jsonData.toString();
        }
    }

    /*房间信息*/
    public static class RoomListBean {
        private static RoomListBean sInstance;
        /**
         * JSON array text of rooms. Unlike houses, rooms use the keys "id" and "name".
         */
        private String roomList = "[]";
        public static RoomListBean getInstance(){
            if (sInstance == null){
                synchronized (RoomListBean.class) {
                    if (sInstance == null)
                        sInstance = new RoomListBean();
                }
            }
            return sInstance;
        }
        public void setRoomList(String list){
            roomList = list;
        }
        public String getRoomList() {return roomList;}

        public long getFirstRoomId() {
            JSONArray jsonData = JSONArray.parseArray(roomList);
            // A null parse or an empty list gives 0, which callers cannot tell apart from a room
            // whose id is 0.
            if(jsonData != null && jsonData.size() > 0) {
                return jsonData.getJSONObject(0).getLong("id");
            }else {
                return 0;
            }
        }
        public String getRoomNameById(long roomId) {
            JSONArray jsonData = JSONArray.parseArray(roomList);
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneRoom = jsonData.getJSONObject(i);
                if (oneRoom.getLong("id") == roomId) {
                    return oneRoom.getString("name");
                }
            }

            return "";
        }
        public HashMap<String, Object> getRoomById(long roomId) {
            JSONArray jsonData = JSONArray.parseArray(roomList);
            HashMap<String, Object> oneRoomMap = new HashMap();
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneRoom = jsonData.getJSONObject(i);
                if (oneRoom.getLong("id") == roomId) {
                    oneRoomMap = JsonUtils.fromJson2Map(oneRoom.toString());
                    break;
                }
            }
            return oneRoomMap;
        }

        /**
         * Returns the room's index in the stored array, for example 2 for the third entry, or -1
         * when absent.
         */
        public int getRoomPositionId(long roomId) {
            JSONArray jsonData = JSONArray.parseArray(roomList);
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneRoom = jsonData.getJSONObject(i);
                if (oneRoom.getLong("id") == roomId) {
                    return i;
                }
            }

            return -1;
        }

        public void updateRoomNameById(long roomId, String roomName) {
            JSONArray jsonData = JSONArray.parseArray(roomList);
            for (int i = 0; i < jsonData.size(); ++i) {
                JSONObject oneRoom = jsonData.getJSONObject(i);
                if (oneRoom.getLong("id") == roomId) {
                    oneRoom.put("name", roomName);
                    break;
                }
            }

            // Reserialized whether or not a room was renamed. Only the first room with a matching
            // id changes.
            roomList = jsonData.toJSONString();
        }

        public boolean ifRoomNameExist(String roomName) {
            boolean isExist = false;
            JSONArray jsonArray = JSONArray.parseArray(roomList);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject oneRoom = jsonArray.getJSONObject(i);
                // An exact, case-sensitive match over all rooms. Each room needs a non-null name.
                if (oneRoom.getString("name").equals(roomName)) {
                    isExist = true;
                    break;
                }
            }

            return isExist;
        }
    }

    /*设备信息*/
    public static class DeviceListBean {
        private static DeviceListBean sInstance;
        private String deviceList = "[]";
        public static DeviceListBean getInstance(){
            if (sInstance == null){
                synchronized (DeviceListBean.class) {
                    if (sInstance == null)
                        sInstance = new DeviceListBean();
                }
            }
            return sInstance;
        }
        public String getDeviceList() { return deviceList;  }

        /**对应房间的设备列表*/
        public List<HashMap<String, Object>> getDeviceList(long roomId){
            // Starts empty and fills with devices whose roomId equals the argument. Any exception
            // is swallowed and returns whatever was collected up to that point.
            List<HashMap<String, Object>> roomDeviceList =  new ArrayList();
            try{
                List <HashMap<String, Object>> deviceListMap = JsonUtils.fromJson2ListMap(deviceList);
                if(deviceListMap  == null ) return roomDeviceList;

                for (HashMap<String, Object> deviceMap : deviceListMap) {
                    if (MapUtils.getLong("roomId",deviceMap) == roomId) {
                        roomDeviceList.add(deviceMap);
                    }
                }
            }catch (Exception e){
            }
            return roomDeviceList;
        }

        public boolean isEmpty() {
            JSONArray devices = JSONArray.parseArray(deviceList);
            // True for a null parse or an empty array.
            return devices == null || devices.size() <= 0;
        }
        public void setDeviceList(String list) {   deviceList = list;  }
        public boolean hasGateway(){
            try {
                JSONArray devices = JSONArray.parseArray(deviceList);
                for(int i = 0; i < devices.size(); ++i){
                    JSONObject oneDevice = devices.getJSONObject(i);
                    // A device counts as a gateway when nodeType is 1. An exception at any entry
                    // ends the scan with false, even if a later entry is a gateway.
                    if ( 1 == oneDevice.getInteger("nodeType")) {
                        return true;
                    }
                }
            }catch (Exception e) {
               return false;
            }
            return false;
        }

        public JSONObject getFirstGateway(){
            try {
                JSONArray devices = JSONArray.parseArray(deviceList);
                for(int i = 0; i < devices.size(); ++i){
                    JSONObject oneDevice = devices.getJSONObject(i);
                    if ( 1 == oneDevice.getInteger("nodeType")) {
                        // The object comes from a fresh parse, so changes to it are not written
                        // back to deviceList.
                        return oneDevice;
                    }
                }
            }catch (Exception e) {
                return null;
            }

            return null;
        }
        /** 返回Map形式的数据，里面有detail信息*/
        public HashMap<String, Object> getDeviceById(String deviceId) {
            try {
                List<HashMap<String, Object>> deviceMapList = JsonUtils.fromJson2ListMap(deviceList);
                for(HashMap<String, Object> oneDeviceMap: deviceMapList) {
                    // Compares the deviceId field as text. Returns null when no device matches or
                    // when parsing or the lookup throws.
                    if (MapUtils.getString("deviceId", oneDeviceMap).equals(deviceId)) {
                        return oneDeviceMap;
                    }
                }
            }catch (Exception e){
                return null;
            }
            return null;
        }

        /**Websocket推过来的状态处理
         *  消息格式 {"data":{"device":{"deviceId":"xx"}, "params":{xx}}}
         *  返回 更新了哪个设备的位置，未找到时为-1 */
        public int updateDeviceStatus(String websocketMsg) {
            // Stays -1 until a device with a matching deviceId is found. It is set before the
            // services are touched, so a failure during the update returns the found position
            // while deviceList is left unchanged.
            int index = -1;
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = JSONObject.parseObject(websocketMsg);
                JSONObject data = jsonObject.getJSONObject("data");
                String deviceId = data.getJSONObject("device").getString("deviceId");
                JSONObject params = data.getJSONObject("params");
                jsonArray = JSONArray.parseArray(deviceList);
                //找到对应设备
                for (int j = 0; j < jsonArray.size(); ++j) {
                    JSONObject deviceObj = jsonArray.getJSONObject(j);
                    if (deviceObj.getString("deviceId").equals(deviceId)) {
                        index = j;
                        for(Map.Entry<String, Object> entry :  params.entrySet()){
                            // Only the onoff parameter is applied, and other keys in params are
                            // ignored. It is written as text into every service whose code is
                            // "onoff": {"onoff":1} stores "1".
                            if(entry.getKey().equals("onoff")){
                                JSONArray services =  deviceObj.getJSONObject("detail").getJSONArray("services");
                                for(int i = 0; i < services.size(); ++i) {
                                    JSONObject oneServiceObj = services.getJSONObject(i);
                                    //没有code字段的服务跳过
                                    if(!oneServiceObj.containsKey("code")) continue;
                                    if ("onoff".equals(oneServiceObj.getString("code"))) {
                                        oneServiceObj.put("value", "" + params.getIntValue("onoff"));
                                    }
                                }
                            }
                        }
                        // 找到就退出来循环
                        break;
                    }
                }
            } catch (Exception e) {
                return index;
            }
            try{
                // Runs even when no device matched. The list is then rewritten with the same
                // content and -1 is returned.
                deviceList = jsonArray.toJSONString();
            }catch (Exception e) {
                return index;
            }

            return  index;
        }

    }
}
