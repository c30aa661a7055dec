/*
 * Read-only comment record whose getters convert raw values for display. The rate is halved, the
 * halved rate maps to one of five text grades, and the creation time in seconds becomes a dotted
 * date string.
 */
package com.galvadex.show.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscussBean {
    private String comment_id;
    private String comment_user_id;
    private String comment_user_nickname;
    private String comment_user_avatar;
    private float comment_rate;
    private String comment_content;
    private String comment;
    private long comment_create_time;
    private String comment_from_user_type;
    private String comment_from_user_id;
    private String comment_from_user_nickname;
    private String comment_from_user_avatar;

    public String getScore() {
        // Grades the halved rate, not the raw field. For example, a stored 7 becomes 3.5 and falls
        // in the band above 3 up to 4.
        float rate = getComment_rate();
        if (rate <= 1.0f) {
            return "差";
        } else if (rate > 1.0f && rate <= 2.0f) {
            return "较差";
        } else if (rate > 2.0f && rate <= 3.0f) {
            return "一般";
        } else if (rate > 3.0f && rate <= 4.0f) {
            return "不错";
        } else if (rate > 4.0f) {
            return "很好";
        }
        // This line is reached only when the rate is NaN, because every comparison above is false
        // for NaN.
        return "很好";
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public String getComment_user_avatar() {
        return comment_user_avatar;
    }

    public String getComment_user_nickname() {
        return comment_user_nickname;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_create_time() {
        // A new formatter is built on each call and uses the default time zone. Seconds are
        // multiplied by 1000L to get milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy.MM.dd");
        return sdf.format(new Date(comment_create_time * 1000L));
    }

    public float getComment_rate() {
        // Halves the stored value, so 8 becomes 4.0. getScore grades this scaled value.
        return comment_rate / 2;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getComment_from_user_id() {
        return comment_from_user_id;
    }

    public String getComment_from_user_type() {
        return comment_from_user_type;
    }

    public String getComment_from_user_nickname() {
        return comment_from_user_nickname;
    }

    public String getComment_from_user_avatar() {
        return comment_from_user_avatar;
    }
}
