/*
 * Holds one trend post as read from JSON and derives display values from it. The month and day
 * come from a timestamp in seconds, and the image URL list comes from a JSON string.
 */
package com.galvadex.show.activity.artist.trend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArtistTrendBean {

    private long queue_status_time;
    private String queue_status_id;
    private String queue_status_user_id;
    private String queue_status_text;
    private String queue_status_images;
    private String queue_status_video;

    public String getQueue_status_user_id() {
        return queue_status_user_id;
    }

    public String getQueue_status_id() {
        return queue_status_id;
    }

    public String getMonth() {
        // The time is stored in seconds while Date expects milliseconds. getMonth is zero-based,
        // so January gives "1". Both values use the default time zone.
        Date date = new Date(queue_status_time * 1000L);
        return String.valueOf(date.getMonth() + 1);
    }

    public String getDay() {
        Date date = new Date(queue_status_time * 1000L);
        return String.valueOf(date.getDate());
    }

    public String getContent() {
        return queue_status_text;
    }

    public List<String> getUrlList() {
        // An empty or null image string gives a new empty list; otherwise the string is parsed as
        // a JSON array of strings on every call.
        return TextUtils.isEmpty(queue_status_images) ? new ArrayList<String>() : new Gson().fromJson(queue_status_images, new TypeToken<List<String>>() {
        }.getType());
    }

    public String getQueue_status_video() {
        return queue_status_video;
    }
}
