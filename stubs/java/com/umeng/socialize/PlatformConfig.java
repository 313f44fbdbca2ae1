// Stand-in for the Umeng social share SDK's platform key registry, written for this project.
// The keys are only kept in memory; nothing is sent.
package com.umeng.socialize;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Setters store each value in one shared static map under a fixed key, and a null value removes
 * the key, since ConcurrentHashMap rejects null values.
 */
public final class PlatformConfig {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private PlatformConfig() {
    }

    private static void put(String key, String value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        put("weixin.appId", appId);
        put("weixin.appSecret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        put("weixin.fileProvider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        put("qq.appId", appId);
        put("qq.appKey", appKey);
    }

    public static void setQQFileProvider(String authority) {
        put("qq.fileProvider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("sina.appKey", appKey);
        put("sina.appSecret", appSecret);
        put("sina.redirectUrl", redirectUrl);
    }

    public static void setSinaFileProvider(String authority) {
        put("sina.fileProvider", authority);
    }
}
