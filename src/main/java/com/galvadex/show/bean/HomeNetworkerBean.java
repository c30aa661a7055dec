/*
 * Mutable star profile model holding profile strings and a nested record of the star's newest
 * status. The outer class only stores and returns values. The nested StarStatusNewestBean does the
 * conversions: it turns a JSON array string of images into its first entry, and a second-based
 * timestamp into display text through TimeUtil. Each conversion runs again on every getter call;
 * no result is cached.
 */
package com.galvadex.show.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.TimeUtil;

import java.util.List;

public class HomeNetworkerBean {
    private String star_nickname;
    private String star_id;
    private String star_num;
    private String star_avatar;
    private String star_gender;
    private String star_birthday;
    private String star_age;
    private String star_fans_count;
    /**
     * Stays null until set, and its getter returns it without a null guard, so callers must check.
     */
    private StarStatusNewestBean star_status_newest;

    public String getStar_nickname() {
        return star_nickname;
    }

    public String getStar_id() {
        return star_id;
    }

    public void setStar_id(String star_id) {
        this.star_id = star_id;
    }

    public String getStar_num() {
        return star_num;
    }

    public void setStar_num(String star_num) {
        this.star_num = star_num;
    }

    public String getStar_avatar() {
        return star_avatar;
    }

    public void setStar_avatar(String star_avatar) {
        this.star_avatar = star_avatar;
    }

    public String getStar_gender() {
        return star_gender;
    }

    public void setStar_gender(String star_gender) {
        this.star_gender = star_gender;
    }

    public String getStar_birthday() {
        return star_birthday;
    }

    public void setStar_birthday(String star_birthday) {
        this.star_birthday = star_birthday;
    }

    public String getStar_fans_count() {
        return star_fans_count;
    }

    public void setStar_fans_count(String star_fans_count) {
        this.star_fans_count = star_fans_count;
    }

    public String getStar_age() {
        return star_age;
    }

    public void setStar_age(String star_age) {
        this.star_age = star_age;
    }

    public StarStatusNewestBean getStar_status_newest() {
        return star_status_newest;
    }

    public void setStar_status_newest(StarStatusNewestBean star_status_newest) {
        this.star_status_newest = star_status_newest;
    }

    /**
     * Holds one status post. The setters store raw values, and the image and time getters convert
     * them on each call.
     */
    public static class StarStatusNewestBean {
        private String status_id;
        private String status_u_id;
        private String status_text;
        private String status_imgs;
        private String status_video;
        /**
         * Held in seconds; getStatus_time scales it to milliseconds.
         */
        private long status_time;
        private String status_is_fee;

        public String getStatus_id() {
            return status_id;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public String getStatus_u_id() {
            return status_u_id;
        }

        public void setStatus_u_id(String status_u_id) {
            this.status_u_id = status_u_id;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * status_imgs 是 JSON 数组字符串，返回其中第一张图；数组为空时返回空串。
         */
        public String getStatus_imgs() {
            // Null or empty input skips parsing and is returned as it is.
            if (!TextUtils.isEmpty(status_imgs)) {
                // A new Gson parses the string on every call. The parsed list is not stored back
                // into the field.
                Gson gson = new Gson();
                List<String> images = gson.fromJson(status_imgs, new TypeToken<List<String>>() {
                }.getType());
                if (!images.isEmpty()) {
                    return images.get(0);
                }
                return "";
            }
            return status_imgs;
        }

        public void setStatus_imgs(String status_imgs) {
            this.status_imgs = status_imgs;
        }

        public String getStatus_video() {
            return status_video;
        }

        public void setStatus_video(String status_video) {
            this.status_video = status_video;
        }

        public String getStatus_time() {
            // Seconds are scaled to milliseconds and formatted as a full date-time string. That
            // string is then passed to formatDisplayTime with a null second argument.
            return TimeUtil.formatDisplayTime(TimeUtil.getYYYYMMddHHmmss(status_time * 1000), null);
        }

        public void setStatus_time(long status_time) {
            this.status_time = status_time;
        }

        public String getStatus_is_fee() {
            return status_is_fee;
        }

        public void setStatus_is_fee(String status_is_fee) {
            this.status_is_fee = status_is_fee;
        }
    }
}
