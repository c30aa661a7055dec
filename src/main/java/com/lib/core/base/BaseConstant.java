package com.lib.core.base;

/**
 * Marker for classes that share the library's intent keys. The keys themselves are written as
 * literals where they are used: "xx_key_door" (int), "xx_key_title", "xx_key_url", "xx_key_id",
 * "xx_key_intent", "xx_key_position", "xx_key_value".
 */
public interface BaseConstant {
}
