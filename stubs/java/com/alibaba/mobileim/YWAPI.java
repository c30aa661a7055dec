// Stand-in for the Alibaba OpenIM (Wangxin) SDK (com.alibaba.mobileim.YWAPI), which no public
// registry serves. The kits it hands out talk to no server (see YWIMKit).
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link YWIMKit} per user and app key.
 */
public class YWAPI {

    private static final Map<String, YWIMKit> kits = new HashMap<>();

    private YWAPI() {
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "\n" + appKey;
        YWIMKit kit = kits.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            kits.put(key, kit);
        }
        return kit;
    }
}
