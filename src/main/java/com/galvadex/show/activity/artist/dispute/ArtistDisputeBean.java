/*
 * Holds one dispute record parsed by Gson and turns its raw values into display strings for the
 * list and detail screens. A default Gson fills fields by their exact names, so renaming a field
 * changes which JSON key it reads. A key missing from the JSON leaves its field null or 0.
 */
package com.galvadex.show.activity.artist.dispute;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

/**
 * 纠纷
 */
public class ArtistDisputeBean {

    /**
     * One party to the dispute. On the detail screen, user_support_count is shown both as text and
     * as progress.
     */
    public static class DisputeUserBean {
        private String user_id;
        private String user_avatar;
        private String user_nickname;
        private int user_support_count;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public int getUser_support_count() {
            return user_support_count;
        }
    }

    private String apply_id;
    private double apply_price;
    private String merchant_id;
    private String merchant_avatar;
    private String merchant_nickname;
    private String job_title;
    private String merchant_activity_province_city_string;
    private String merchant_activity_address;
    private String apply_skill_title;
    private String apply_extra_price;
    private String merchant_activity_title;
    /**
     * Times are stored as raw numbers and multiplied by 1000 in the getters before they are
     * formatted.
     */
    private long merchant_activity_start_time;
    private long merchant_activity_end_time;
    private String dispute_content;
    private long dispute_end_time;
    private int dispute_is_finished;
    private String dispute_result;
    private DisputeUserBean dispute_from_user;
    private DisputeUserBean dispute_to_user;

    public String getApply_id() {
        return apply_id;
    }

    public String getAvatarUrl() {
        return merchant_avatar;
    }

    public String getRoleName() {
        return merchant_nickname;
    }

    public String getRoleType() {
        return job_title;
    }

    /**
     * Divides by 100.0 before formatting, so an apply_price of 12345 passes 123.45 to parseMoney.
     * A missing price stays 0.
     */
    public String getMoney() {
        return StringUtil.parseMoney(apply_price / 100.0);
    }

    public String getTheme() {
        return merchant_activity_title;
    }

    public String getTime() {
        // The product is computed as a long, so scaling by 1000 does not overflow int; for
        // example, 1500000000 becomes 1500000000000.
        return TimeUtil.getYYYYMMdd(merchant_activity_start_time * 1000);
    }

    public String getAddress() {
        // Joins the two parts with no separator. A null part appears as the text "null".
        return merchant_activity_province_city_string + merchant_activity_address;
    }

    public String getDisputeContent() {
        return dispute_content;
    }

    public String getEndTime() {
        return TimeUtil.getYYYYMMdd(dispute_end_time * 1000);
    }

    public String getResult() {
        return dispute_result;
    }

    public DisputeUserBean getDispute_from_user() {
        return dispute_from_user;
    }

    public DisputeUserBean getDispute_to_user() {
        return dispute_to_user;
    }
}
