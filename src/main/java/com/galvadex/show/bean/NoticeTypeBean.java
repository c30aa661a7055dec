/*
 * Describes a notice type with an id, a fee string and a title, and can be passed between Android
 * components as a Parcel.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeTypeBean implements Parcelable {
    private String type_id;
    private String type_fee;
    private String type_title;

    public String getType_id() {
        return type_id;
    }

    public double getFee() {
        try {
            // The fee string is parsed and divided by 100, so "250" gives 2.5; null or non-numeric
            // text throws, and the catch turns that into 0.
            return Double.parseDouble(type_fee) / 100;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getType_title() {
        return type_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as id, fee, title; the Parcel constructor must read them back in this same
        // order or the values land in the wrong fields.
        dest.writeString(this.type_id);
        dest.writeString(this.type_fee);
        dest.writeString(this.type_title);
    }

    public NoticeTypeBean() {
    }

    protected NoticeTypeBean(Parcel in) {
        this.type_id = in.readString();
        this.type_fee = in.readString();
        this.type_title = in.readString();
    }

    public static final Parcelable.Creator<NoticeTypeBean> CREATOR = new Parcelable.Creator<NoticeTypeBean>() {
        @Override
        public NoticeTypeBean createFromParcel(Parcel source) {
            return new NoticeTypeBean(source);
        }

        @Override
        public NoticeTypeBean[] newArray(int size) {
            return new NoticeTypeBean[size];
        }
    };
}
