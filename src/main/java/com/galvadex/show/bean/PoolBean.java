/*
 * Holds one pool entry linking a sender and a receiver, each a nested user record, with text,
 * images, contact and location fields. Most getters return stored values; the time, fee and
 * address getters format or combine fields on each call.
 */
package com.galvadex.show.bean;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

public class PoolBean {

    private String pool_id;
    private String pool_title;
    private String pool_images;
    private String pool_description;
    private long pool_create_time;
    private long pool_update_time;
    private double pool_fee;
    private PoolUserBean pool_from_user;
    private PoolUserBean pool_to_user;
    private String pool_from_user_type;
    private String pool_to_user_type;
    private String pool_wechat;
    private String pool_type;

    private String pool_address;
    private String pool_province_city_string;

    public String getPool_description() {
        return pool_description;
    }

    public String getPool_address() {
        return pool_address;
    }

    public String getAddress() {
        // Joins the two parts with no separator; a null part appears as the text "null" through
        // string concatenation.
        return pool_province_city_string + pool_address;
    }

    public String getPool_id() {
        return pool_id;
    }

    public String getPool_province_city_string() {
        return pool_province_city_string;
    }

    public String getPool_title() {
        return pool_title;
    }

    public Object getPool_images() {
        return pool_images;
    }

    public String getPool_wechat() {
        return pool_wechat;
    }

    public String getPool_type() {
        return pool_type;
    }

    public String getPool_from_user_type() {
        return pool_from_user_type;
    }

    public String getPool_to_user_type() {
        return pool_to_user_type;
    }

    public String getPool_create_time() {
        // Times are multiplied by 1000 before formatting, so a stored 1500 is passed as 1500000;
        // the update time getter below works the same way.
        return TimeUtil.getYYYYMMdd(pool_create_time * 1000);
    }

    public String getPool_update_time() {
        return TimeUtil.getYYYYMMdd(pool_update_time * 1000);
    }

    public String getPool_fee() {
        // The fee goes to parseMoney as stored, without the division by 100 that NoticeBean
        // applies.
        return StringUtil.parseMoney(pool_fee);
    }

    public PoolUserBean getPool_from_user() {
        return pool_from_user;
    }

    public PoolUserBean getPool_to_user() {
        return pool_to_user;
    }

    /**
     * Plain holder for the id, avatar and nickname of either party of a pool.
     */
    public static class PoolUserBean {

        private String user_id;
        private String user_avatar;
        private String user_nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
