/*
 * Builds WeChat Pay signatures: fields read by reflection into a key-sorted map, or taken from a
 * PayReq, are joined as key=value pairs with &, followed by key=secret, then MD5-hashed and
 * upper-cased. Helpers also make a random nonce and a timestamp in seconds.
 */
package com.galvadex.show.global;

import android.text.TextUtils;

import com.lib.core.util.MD5Util;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class WXPayUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String genPackage(Object req, String secretKey) {
        // TreeMap iterates keys in ascending order, giving alphabetical parameters; fields b=2 and
        // a=1 yield "a=1&b=2&key=K" before hashing.
        TreeMap<String, String> map = obj2Map(req);
        Set<String> keySets = map.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : keySets) {
            if (TextUtils.equals(key, "product_id")) {
                continue;
            }
            String value = map.get(key);
            // String.valueOf turns a null field into "null", so this check drops unset fields
            // along with empty ones.
            if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
                continue;
            }
            sb.append(key);
            sb.append('=');
            sb.append(map.get(key));
            sb.append('&');
        }
        sb.append("key=");
        sb.append(secretKey);
        return MD5Util.encode(sb.toString()).toUpperCase();
    }

    public static TreeMap<String, String> obj2Map(Object obj) {
        TreeMap<String, String> hashMap = new TreeMap<>();
        try {
            Class clazz = obj.getClass();
            List<Class> clazzs = new ArrayList<>();
            // Collects the class and each superclass up to, but not including, Object, so
            // inherited fields are also read.
            while (true) {
                clazzs.add(clazz);
                clazz = clazz.getSuperclass();
                if (clazz.equals(Object.class)) {
                    break;
                }
            }
            for (Class iClazz : clazzs) {
                Field[] fields = iClazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object objVal = field.get(obj);

                    // 这样，我们就可以把属性值转换成字符串了
                    String value = String.valueOf(objVal);
                    // Superclasses come later in the list, so a same-named superclass field
                    // overwrites the subclass value.
                    hashMap.put(field.getName(), value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static String genNonceStr() {
        return MD5Util.encode(String.valueOf(RANDOM.nextLong()));
    }

    public static String genTimeStamp() {
        // Whole seconds: 1500000000123 ms becomes "1500000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String genSign(PayReq req, String secretKey) {
        // Keys are written in fixed alphabetical order, the same order genPackage gets from its
        // TreeMap.
        final char SPLIT = '&';
        return MD5Util.encode(
                "appid=" + req.appId + SPLIT + "noncestr=" + req.nonceStr + SPLIT +
                        "package=" + req.packageValue + SPLIT + "partnerid=" + req.partnerId + SPLIT +
                        "prepayid=" + req.prepayId + SPLIT + "timestamp=" + req.timeStamp + SPLIT
                        + "key=" + secretKey).toUpperCase();
    }
}
