package com.galvadex.show.net;

import com.google.gson.Gson;

/**
 * Gson helpers for the request parameters.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Map keys become JSON field names; null values are left out.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
