/*
 * Read-only record of one merchant activity and an application to it, combining merchant details,
 * job details, the applied price and a pass status code. Most getters return their field
 * unchanged. getAddress, getTime and getFee build display text from the location parts, the
 * second-based start time and the price.
 */
package com.galvadex.show.bean;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

public class EventBean {
    private String merchant_id;
    private String merchant_avatar;
    private String merchant_num;
    private String merchant_nickname;
    private String merchant_phone;
    private String merchant_activity_id;
    private String merchant_activity_title;
    private String merchant_activity_banner;
    /**
     * Unlike BusinessEventBean, the step is kept as a String and returned unchanged, with no label
     * mapping.
     */
    private String merchant_activity_step;
    private String merchant_activity_job_title;
    private String merchant_activity_job_description;
    private String merchant_activity_province_city_string;
    private String merchant_activity_address;
    private long merchant_activity_start_time;
    private long merchant_activity_end_time;
    /**
     * getFee divides this value by 100 before formatting it.
     */
    private double apply_price;
    private String apply_content;
    private String apply_extra_price;
    private String apply_extra_text;
    private int apply_pass_status_code;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_avatar() {
        return merchant_avatar;
    }

    public String getMerchant_num() {
        return merchant_num;
    }

    public String getMerchant_nickname() {
        return merchant_nickname;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public String getMerchant_activity_id() {
        return merchant_activity_id;
    }

    public String getMerchant_activity_title() {
        return merchant_activity_title;
    }

    public String getMerchant_activity_banner() {
        return merchant_activity_banner;
    }

    public String getMerchant_activity_step() {
        return merchant_activity_step;
    }

    public String getMerchant_activity_address() {
        return merchant_activity_address;
    }

    public String getMerchant_activity_job_description() {
        return merchant_activity_job_description;
    }

    public String getApply_content() {
        return apply_content;
    }

    public String getApply_extra_price() {
        return apply_extra_price;
    }

    public String getApply_extra_text() {
        return apply_extra_text;
    }

    public int getApply_pass_status_code() {
        return apply_pass_status_code;
    }

    public String getAddress() {
        // Joins the parts with no separator. A null part appears as the text null.
        return merchant_activity_province_city_string + merchant_activity_address;
    }

    public String getTime() {
        // Converts seconds to milliseconds in long arithmetic before formatting.
        return TimeUtil.getYYYYMMdd(merchant_activity_start_time * 1000);
    }

    public String getMerchant_activity_job_title() {
        return merchant_activity_job_title;
    }

    public String getFee() {
        // Divides by 100 before formatting. For example, 12345.0 becomes 123.45, which is then
        // passed to parseMoney.
        return StringUtil.parseMoney(apply_price / 100);
    }
}
