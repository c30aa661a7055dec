/*
 * Holds one applicant record parsed by Gson from the employ list response. The field names match
 * the JSON keys. Only getters exist, because Gson writes the private fields directly. All getters
 * but one return their field unchanged: getApply_price divides the stored price by 100 and formats
 * it as a money string.
 */
package com.galvadex.show.activity.businessevent.employ;

import com.lib.core.util.StringUtil;

public class EmployBean {

    /**
     * 6 is the only value EmployAdapter treats specially. It shows the action buttons instead of
     * apply_status_string.
     */
    private int apply_status_code;
    private String apply_status_string;
    private String apply_job_title;
    private String apply_id;
    private String employ_id;
    private String employ_job_id;
    private String employ_activity_id;
    private int employ_merchant_payed;
    private int employ_actor_payed;
    private int employ_is_dispute;
    private long employ_apply_time;
    private long employ_actor_pay_time;
    private long employ_actor_pay_due_time;
    private String apply_content;
    /**
     * Only the getter scales this value. getApply_extra_price returns its sibling field unscaled.
     */
    private double apply_price;
    private long apply_time;
    private double apply_extra_price;
    private String apply_extra_text;
    private int apply_employ_step;
    private String employ_user_id;
    private String employ_user_avatar;
    private String employ_user_nickname;
    /**
     * EmployAdapter shows one icon for 0 and the other for any other value. An absent key also
     * leaves 0.
     */
    private int employ_user_gender;
    private String employ_user_phone;
    private String employ_user_birthday;
    /**
     * This is kept as a String, not a number, and EmployAdapter displays it unchanged.
     */
    private String employ_user_age;

    public int getApply_status_code() {
        return apply_status_code;
    }

    public String getApply_status_string() {
        return apply_status_string;
    }

    public String getApply_job_title() {
        return apply_job_title;
    }

    public String getApply_id() {
        return apply_id;
    }

    public String getEmploy_id() {
        return employ_id;
    }

    public String getEmploy_job_id() {
        return employ_job_id;
    }

    public String getEmploy_activity_id() {
        return employ_activity_id;
    }

    public int getEmploy_merchant_payed() {
        return employ_merchant_payed;
    }

    public int getEmploy_actor_payed() {
        return employ_actor_payed;
    }

    public int getEmploy_is_dispute() {
        return employ_is_dispute;
    }

    public long getEmploy_apply_time() {
        return employ_apply_time;
    }

    public long getEmploy_actor_pay_time() {
        return employ_actor_pay_time;
    }

    public long getEmploy_actor_pay_due_time() {
        return employ_actor_pay_due_time;
    }

    public String getApply_content() {
        return apply_content;
    }

    /**
     * The stored price is divided by 100 in double arithmetic and formatted with two decimals, so
     * 12345 becomes "123.45" and 1500 becomes "15.00". Returns a String although the field is a double.
     */
    public String getApply_price() {
        return StringUtil.parseMoney(apply_price / 100);
    }

    public long getApply_time() {
        return apply_time;
    }

    /**
     * Unlike getApply_price, this value is neither divided by 100 nor formatted.
     */
    public double getApply_extra_price() {
        return apply_extra_price;
    }

    public String getApply_extra_text() {
        return apply_extra_text;
    }

    public int getApply_employ_step() {
        return apply_employ_step;
    }

    public String getEmploy_user_id() {
        return employ_user_id;
    }

    public String getEmploy_user_avatar() {
        return employ_user_avatar;
    }

    public String getEmploy_user_nickname() {
        return employ_user_nickname;
    }

    public int getEmploy_user_gender() {
        return employ_user_gender;
    }

    public String getEmploy_user_phone() {
        return employ_user_phone;
    }

    public String getEmploy_user_birthday() {
        return employ_user_birthday;
    }

    public String getEmploy_user_age() {
        return employ_user_age;
    }
}
