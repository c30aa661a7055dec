package com.galvadex.show.bean;

import com.lib.core.util.StringUtil;

/**
 * One artist's application to a merchant's activity. Prices arrive in cents and are shown in
 * yuan.
 */
public class ApplyArtistBean {
    private String apply_id;
    private String actor_avatar;
    private int actor_gender;
    private String actor_nickname;
    private String actor_age;
    private String job_title;
    private String job_description;
    private double apply_price;
    private double apply_extra_price;
    private String merchant_activity_contact_phone;
    private int apply_employ_step;

    public String getApply_id() {
        return apply_id;
    }

    public String getActor_avatar() {
        return actor_avatar;
    }

    /**
     * 0 is female, any other value male.
     */
    public int getActor_gender() {
        return actor_gender;
    }

    public String getActor_nickname() {
        return actor_nickname;
    }

    public String getActor_age() {
        return actor_age;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getJob_description() {
        return job_description;
    }

    /**
     * The fee in yuan (apply_price holds cents).
     */
    public String getApply_price() {
        return StringUtil.parseMoney(apply_price / 100);
    }

    /**
     * The subsidy in yuan (apply_extra_price holds cents).
     */
    public String getApply_extra_price() {
        return StringUtil.parseMoney(apply_extra_price / 100);
    }

    public String getMerchant_activity_contact_phone() {
        return merchant_activity_contact_phone;
    }

    /**
     * 0 while the application waits for approval, 1 or more once it is approved.
     */
    public int getApply_employ_step() {
        return apply_employ_step;
    }
}
