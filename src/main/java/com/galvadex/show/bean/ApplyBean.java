package com.galvadex.show.bean;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

/**
 * An artist's own application, as listed in "my applications" and "my activities". Prices arrive
 * in cents, the start time in epoch seconds.
 */
public class ApplyBean {
    private String apply_id;
    private String apply_merchant_nickname;
    private String merchant_avatar;
    private String apply_job_title;
    private double apply_price;
    private double apply_extra_price;
    private int apply_status_code;
    private String apply_status_string;
    private int apply_pass_status_code;
    private String merchant_activity_title;
    private long merchant_activity_start_time;
    private String merchant_activity_province_city_string;
    private String merchant_activity_address;

    public String getApply_id() {
        return apply_id;
    }

    public String getApply_merchant_nickname() {
        return apply_merchant_nickname;
    }

    /**
     * The merchant's avatar.
     */
    public String getAvatarUrl() {
        return merchant_avatar;
    }

    /**
     * The job (role) applied for.
     */
    public String getRoleName() {
        return apply_job_title;
    }

    /**
     * The fee in yuan.
     */
    public String getFee() {
        return StringUtil.parseMoney(apply_price / 100);
    }

    /**
     * The subsidy in yuan.
     */
    public String getSubsidy() {
        return StringUtil.parseMoney(apply_extra_price / 100);
    }

    /**
     * In "my applications" 2 offers the deposit payment and 3 the cancel button; in "my
     * activities" 3 is completed and 2 not completed.
     */
    public int getStatus() {
        return apply_status_code;
    }

    public String getStatusStr() {
        return apply_status_string;
    }

    /**
     * 1 while the activity is in progress.
     */
    public int getApply_pass_status_code() {
        return apply_pass_status_code;
    }

    /**
     * The activity's title.
     */
    public String getTheme() {
        return merchant_activity_title;
    }

    /**
     * The activity's start date as display text.
     */
    public String getTime() {
        return TimeUtil.getYYYYMMdd(merchant_activity_start_time * 1000);
    }

    /**
     * Province/city text followed by the street address, with no separator.
     */
    public String getAddress() {
        return merchant_activity_province_city_string + merchant_activity_address;
    }
}
