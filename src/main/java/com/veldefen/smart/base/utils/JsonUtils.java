package com.veldefen.smart.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * JSON text to the HashMaps the screens bind; null or blank text gives an empty result.
 */
public class JsonUtils {
    public static HashMap<String, Object> fromJson2Map(String json) {
        HashMap<String, Object> map = json == null || json.trim().isEmpty() ? null
                : JSON.parseObject(json, new TypeReference<HashMap<String, Object>>() {});
        return map == null ? new HashMap<>() : map;
    }

    public static List<HashMap<String, Object>> fromJson2ListMap(String json) {
        List<HashMap<String, Object>> list = json == null || json.trim().isEmpty() ? null
                : JSON.parseObject(json, new TypeReference<List<HashMap<String, Object>>>() {});
        return list == null ? new ArrayList<>() : list;
    }
}
