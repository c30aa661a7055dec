package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchant's activity with its jobs, as listed on Home, in job search and in merchant profiles.
 * The start time is in epoch seconds. JobDetailActivity hands it to JobInfoActivity as a
 * Parcelable.
 */
public class AcivitiesBean implements Parcelable {
    private String merchant_id;
    private String merchant_activity_id;
    private String merchant_activity_title;
    private String merchant_activity_province_city_string;
    private String merchant_activity_address;
    private long merchant_activity_start_time;
    private List<JobBean> activity_jobs;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_activity_id() {
        return merchant_activity_id;
    }

    public String getMerchant_activity_title() {
        return merchant_activity_title;
    }

    public String getMerchant_activity_address() {
        return merchant_activity_address;
    }

    /**
     * The start date as display text (the field holds epoch seconds).
     */
    public String getMerchant_activity_start_time() {
        return TimeUtil.getYYYYMMdd(merchant_activity_start_time * 1000);
    }

    /**
     * Province/city text followed by the street address, with no separator.
     */
    public String getAddress() {
        return merchant_activity_province_city_string + merchant_activity_address;
    }

    /**
     * Never null: a missing list becomes an empty one.
     */
    public List<JobBean> getActivity_jobs() {
        if (activity_jobs == null) {
            activity_jobs = new ArrayList<>();
        }
        return activity_jobs;
    }

    public AcivitiesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchant_id);
        dest.writeString(this.merchant_activity_id);
        dest.writeString(this.merchant_activity_title);
        dest.writeString(this.merchant_activity_province_city_string);
        dest.writeString(this.merchant_activity_address);
        dest.writeLong(this.merchant_activity_start_time);
        dest.writeTypedList(this.activity_jobs);
    }

    protected AcivitiesBean(Parcel in) {
        this.merchant_id = in.readString();
        this.merchant_activity_id = in.readString();
        this.merchant_activity_title = in.readString();
        this.merchant_activity_province_city_string = in.readString();
        this.merchant_activity_address = in.readString();
        this.merchant_activity_start_time = in.readLong();
        this.activity_jobs = in.createTypedArrayList(JobBean.CREATOR);
    }

    public static final Parcelable.Creator<AcivitiesBean> CREATOR = new Parcelable.Creator<AcivitiesBean>() {
        @Override
        public AcivitiesBean createFromParcel(Parcel source) {
            return new AcivitiesBean(source);
        }

        @Override
        public AcivitiesBean[] newArray(int size) {
            return new AcivitiesBean[size];
        }
    };
}
