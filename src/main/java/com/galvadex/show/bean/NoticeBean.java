/*
 * Holds one announcement record and converts its fee and due time for display on read; the other
 * getters return the stored strings unchanged.
 */
package com.galvadex.show.bean;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

public class NoticeBean {
    private double announce_fee;
    private String annnounce_view_count;
    private String announce_id;
    private String announce_title;
    private String announce_content;
    private String announce_create_time;
    private String announce_user_avatar;
    private String announce_user_nickname;
    private long announce_due_time;

    public String getId() {
        return announce_id;
    }

    public String getAvatarUrl() {
        return announce_user_avatar;
    }

    public String getName() {
        return announce_user_nickname;
    }

    public String getMoney() {
        // The stored fee is divided by 100 before formatting, so 12345 reaches parseMoney as
        // 123.45.
        return StringUtil.parseMoney(announce_fee / 100);
    }

    public String getTitle() {
        return announce_title;
    }

    public String getContent() {
        return announce_content;
    }

    public String getScanCount() {
        return annnounce_view_count;
    }

    public String getTime() {
        // The due time is multiplied by 1000 in long arithmetic before formatting, so a stored
        // 1500 is passed as 1500000.
        return TimeUtil.getYYYYMMdd(announce_due_time * 1000);
    }
}
