/*
 * Holds one schedule entry as Gson fills it from the calendar response. It turns the stored start
 * and end times, kept in seconds, into display strings for the list.
 */
package com.galvadex.show.activity.artist.schedule;

import com.lib.core.util.TimeUtil;

import java.util.Date;

public class ArtistScheduleBean {
    private String merchant_activity_id;
    private String merchant_activity_title;
    /**
     * Seconds; each getter multiplies by 1000 to get the millisecond value that TimeUtil and Date
     * take.
     */
    private long merchant_activity_start_time;
    private long merchant_activity_end_time;

    private String merchant_activity_address;
    private String merchant_activity_province_city_string;
    public String getMerchant_activity_id() {
        return merchant_activity_id;
    }
    public String getMerchant_activity_title() {
        return merchant_activity_title;
    }


    public String getTime() {
        String start = TimeUtil.getYYYYMMddHHmmss(merchant_activity_start_time * 1000);
        String end = TimeUtil.getYYYYMMddHHmmss(merchant_activity_end_time * 1000);
        // Joins the hour and minute of start and end as "start-end", each part from TimeUtil's
        // getHour and getMinute.
        return TimeUtil.getHour(start) + ":" + TimeUtil.getMinute(start) + "-" + TimeUtil.getHour(end) + ":" + TimeUtil.getMinute(end);
    }

    public String getMonth() {
        Date date = new Date(merchant_activity_start_time * 1000);
        // Date.getMonth counts from 0, so a March start gives 2 + 1 = "3". It uses the device's
        // default time zone.
        return (date.getMonth() + 1) + "";
    }

    public String getAddress() {
        // The region string and the address are joined with no separator.
        return merchant_activity_province_city_string + merchant_activity_address;
    }
}
