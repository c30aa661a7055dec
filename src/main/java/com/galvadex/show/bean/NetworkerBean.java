/*
 * Read-only star profile record holding identity, body, location and follower fields as strings,
 * plus a favorite end time. Only getExpire converts anything, turning the second-based end time
 * into a date string. Every other getter returns its field unchanged, including the untyped
 * newest-status field.
 */
package com.galvadex.show.bean;

import com.lib.core.util.TimeUtil;

public class NetworkerBean {

    private String star_id;
    private String star_num;
    private String star_avatar;
    private String star_nickname;
    private String star_fans_count;
    private String star_age;
    /**
     * Held in seconds; getExpire multiplies it by 1000 before formatting.
     */
    private long favorite_end_time;
    private String star_gender;
    private String star_birthday;
    /**
     * Typed as Object, so callers must check and cast the value themselves.
     */
    private Object star_status_newest;
    private String star_province_id;
    private String star_city_id;
    private String star_body_height;
    private String star_body_weight;
    private String star_bwh;
    private String star_user_id;

    public String getStar_id() {
        return star_id;
    }

    public String getStar_user_id() {
        return star_user_id;
    }

    public String getStar_nickname() {
        return star_nickname;
    }

    public String getStar_avatar() {
        return star_avatar;
    }

    public String getStar_fans_count() {
        return star_fans_count;
    }

    public String getStar_age() {
        return star_age;
    }

    public String getExpire() {
        // The field is long, so the product is computed in long. For example, 86400 seconds
        // becomes 86400000 milliseconds.
        return TimeUtil.getYYYYMMdd(favorite_end_time * 1000);
    }

    public String getStar_num() {
        return star_num;
    }

    public String getStar_gender() {
        return star_gender;
    }

    public String getStar_birthday() {
        return star_birthday;
    }

    public Object getStar_status_newest() {
        return star_status_newest;
    }

    public String getStar_province_id() {
        return star_province_id;
    }

    public String getStar_city_id() {
        return star_city_id;
    }

    public String getStar_body_height() {
        return star_body_height;
    }

    public String getStar_body_weight() {
        return star_body_weight;
    }

    public String getStar_bwh() {
        return star_bwh;
    }
}
