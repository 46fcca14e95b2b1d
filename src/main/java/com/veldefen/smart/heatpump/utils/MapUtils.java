/*
 * Typed reads by key from a Map. A null map, a missing key or an unparseable value falls back to a
 * default instead of throwing.
 */
package com.veldefen.smart.heatpump.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed reads from the JSON maps; a missing or unreadable value gives 0, false, "" or an empty map.
 */
public class MapUtils {
    public static String getString(String key, Map<String, Object> map) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(String key, Map<String, Object> map) {
        // The cast keeps the low 32 bits, so 4294967297 becomes 1.
        return (int) getLong(key, map);
    }

    public static long getLong(String key, Map<String, Object> map) {
        Object value = map == null ? null : map.get(key);
        // Numbers are truncated, so a Double 3.9 gives 3.
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            // Strings are trimmed first, so " 42 " gives 42. A string such as "4.5" or "abc" fails
            // to parse and gives 0.
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getBoolean(String key, Map<String, Object> map) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        // Nonzero numbers are true, so 2 gives true. 0.5 becomes 0 through intValue and gives
        // false.
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        return value != null && "true".equalsIgnoreCase(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getMap(String key, Map<String, Object> map) {
        Object value = map == null ? null : map.get(key);
        // A HashMap is returned itself, so changes reach the source map. Any other Map is copied.
        if (value instanceof HashMap) return (HashMap<String, Object>) value;
        HashMap<String, Object> result = new HashMap<>();
        if (value instanceof Map) result.putAll((Map<String, Object>) value);
        return result;
    }
}
