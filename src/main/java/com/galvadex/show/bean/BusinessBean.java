/*
 * Read-only holder for a merchant's profile, rating, comments and current activities, plus three
 * event display strings. The merchant fields have no initializer or setter here, so they start as
 * null or 0. The getters return them directly, except that the rate is halved and the two lists
 * are created on first read.
 */
package com.galvadex.show.bean;

import java.util.ArrayList;
import java.util.List;

public class BusinessBean {
    /**
     * The three event strings start with fixed text, and no method in this class changes them.
     */
    private String eventName = "特工腾讯2018年热舞盛典";
    private String eventTime = "2018年3月2日  12:09";
    private String eventAddress = "杭州西湖区湖滨银泰3楼";
    private String merchant_user_id;
    private String merchant_id;
    private String merchant_avatar;
    private String merchant_nickname;
    private float merchant_rate;
    private String merchant_num;
    private String merchant_province_city_string;
    private String merchant_activity_count;
    private List<DiscussBean> merchant_comments;
    private List<AcivitiesBean> current_activities;

    public String getMerchant_avatar() {
        return merchant_avatar;
    }

    public String getMerchant_nickname() {
        return merchant_nickname;
    }

    public float getMerchant_rate() {
        // Halves the raw field on every read. For example, a stored 9.0 is reported as 4.5.
        return merchant_rate / 2;
    }

    public String getMerchant_num() {
        return merchant_num;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public String getMerchant_province_city_string() {
        return merchant_province_city_string;
    }

    public String getMerchant_activity_count() {
        return merchant_activity_count;
    }

    public List<DiscussBean> getMerchant_comments() {
        // A null list is replaced with an empty ArrayList kept in the field. Callers can then
        // iterate or add without a null check, and later calls get the same list.
        if (merchant_comments == null) {
            merchant_comments = new ArrayList<>();
        }
        return merchant_comments;
    }

    public List<AcivitiesBean> getCurrent_activities() {
        // Uses the same lazy empty-list rule as the comments getter.
        if (current_activities == null) {
            current_activities = new ArrayList<>();
        }
        return current_activities;
    }
}
