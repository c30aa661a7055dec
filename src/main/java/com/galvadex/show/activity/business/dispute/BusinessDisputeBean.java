/*
 * Holds one dispute as Gson parses it from the dispute endpoints; the field names match the JSON
 * keys. The getters turn raw values into display text for BusinessDisputeDetailActivity: the
 * amount is divided by 100, and times are multiplied by 1000 before TimeUtil formats them.
 */
package com.galvadex.show.activity.business.dispute;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

public class BusinessDisputeBean {
    private String apply_id;
    private double apply_price;
    private String apply_extra_price;
    private String apply_skill_title;

    private String dispute_result;
    private int dispute_is_finished;
    private String dispute_content;//纠纷详情

    private String merchant_activity_province_city_string;
    private String merchant_avatar;
    private String merchant_id;
    private String merchant_nickname;
    private long merchant_activity_end_time;
    private long dispute_end_time;
    private long merchant_activity_start_time;
    private String merchant_activity_title;
    private String job_title;
    private String merchant_activity_address;

    /**
     * Null when the response leaves out this object, so the detail screen checks each side before
     * using it.
     */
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

    public String getMoney() {
        // Divides by 100.0 before formatting, so 1250 becomes 12.5 for parseMoney.
        return StringUtil.parseMoney(apply_price / 100.0);
    }

    public String getTheme() {
        return merchant_activity_title;
    }

    public String getTime() {
        // Multiplying a long keeps the math in long: 1500000000 becomes 1500000000000 with no int
        // overflow.
        return TimeUtil.getYYYYMMdd(merchant_activity_start_time * 1000);
    }

    public String getAddress() {
        // Plain concatenation with no separator, and a null part appears as the text "null".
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

    /**
     * One side of the dispute, parsed from a nested JSON object. The detail screen uses the
     * support count for both the progress bars and the count labels.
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

    public DisputeUserBean getDispute_from_user() {
        return dispute_from_user;
    }

    public DisputeUserBean getDispute_to_user() {
        return dispute_to_user;
    }
}
