/*
 * Holds one status post and derives its month, day and image list on demand from stored fields.
 */
package com.galvadex.show.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendBean {

    private long queue_status_time;
    private String queue_status_user_id;
    private String queue_status_video;
    private String queue_status_text;
    private String queue_status_id;
    private String queue_status_images;


    public String getMonth() {
        Date date = new Date(queue_status_time);
        // queue_status_time is used directly as milliseconds, and Date.getMonth counts from 0 in
        // the local time zone, hence the +1.
        return String.valueOf(date.getMonth() + 1);
    }

    public String getDay() {
        Date date = new Date(queue_status_time);
        return String.valueOf(date.getDate());
    }

    public String getContent() {
        return queue_status_text;
    }

    public List<String> getUrlList() {
        List<String> listData;
        // A null or empty image string gives a new empty list; otherwise the text is parsed as a
        // JSON array of strings.
        if (TextUtils.isEmpty(queue_status_images)) {
            listData = new ArrayList<String>();
        } else {
            Gson gson = new Gson();
            listData = gson.fromJson(queue_status_images, new TypeToken<List<String>>() {
            }.getType());
        }
        return listData;
    }

    public String getQueue_status_video() {
        return queue_status_video;
    }
}
