/*
 * Gson-filled status post whose getters derive display values: queue_status_time is taken as
 * seconds and multiplied by 1000 for Date, and queue_status_images holds a JSON array string that
 * getUrlList parses again on every call.
 */
package com.galvadex.show.activity.networker.trend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetworkerTrendBean {
    
    private String queue_status_id;
    private String queue_status_user_id;
    private String queue_status_text;
    private String queue_status_images;
    private String queue_status_video;
    private long queue_status_time;

    public String getQueue_status_id() {
        return queue_status_id;
    }

    public String getQueue_status_user_id() {
        return queue_status_user_id;
    }

    public String getMonth() {
        // getMonth adds 1 to Date's 0-based month, so a January time gives "1"; both date getters
        // use the device's default time zone.
        Date date = new Date(queue_status_time * 1000);
        return String.valueOf(date.getMonth() + 1);
    }

    public String getDay() {
        Date date = new Date(queue_status_time * 1000);
        return String.valueOf(date.getDate());
    }

    public String getContent() {
        return queue_status_text;
    }

    public List<String> getUrlList() {
        // Null or empty image text yields a new empty list, so the adapter's addAll never gets
        // null from this branch.
        return TextUtils.isEmpty(queue_status_images) ? new ArrayList<String>()
                : new Gson().fromJson(queue_status_images, new TypeToken<List<String>>(){}.getType());
    }

    public String getQueue_status_video() {
        return queue_status_video;
    }
}
