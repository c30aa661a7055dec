/*
 * Parcelable record of one merchant activity and the merchant's identity, used to pass the
 * activity between Android components and to format it for display. Raw fields hold second-based
 * timestamps, a numeric step, money amounts and location parts. The getters turn these into a
 * status label, money text, a date string and one address string. writeToParcel and the Parcel
 * constructor write and read every field in one fixed order, so the two must change together.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.core.util.StringUtil;
import com.lib.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessEventBean implements Parcelable {
    private String merchant_id;
    private String merchant_avatar;
    private String merchant_rate;
    private String merchant_num;
    private String merchant_nickname;
    private String merchant_activity_id;
    private String merchant_activity_title;
    private String merchant_activity_banner;
    private String merchant_activity_address;
    private long merchant_activity_start_time;
    private long merchant_activity_end_time;
    private int merchant_activity_step;
    private String merchant_activity_province_city_string;
    private double merchant_activity_payment;
    private double merchant_activity_prepay;
    private List<UserBean> merchant_activity_employ_actors;

    public String getMerchant_activity_id() {
        return merchant_activity_id;
    }

    /**
     * Exposes the raw step number that getStatusStr maps to a label.
     */
    public int getStatus() {
        return merchant_activity_step;
    }

    public String getStatusStr() {
        // Any step outside 0 to 4, including negatives, keeps this default label.
        String status = "未定义";
        switch (merchant_activity_step) {
            case 0:
                status = "等待支付";
                break;
            case 1:
                status = "已完成";
                break;
            case 2:
                status = "招人中";
                break;
            case 3:
                status = "等待开始";
                break;
            case 4:
                status = "等待付款";
                break;
        }
        return status;
    }

    public String getPayment() {
        // Passes the stored amount to StringUtil.parseMoney without scaling. EventBean.getFee, by
        // contrast, divides by 100 first.
        return StringUtil.parseMoney(merchant_activity_payment);
    }

    public String getDeposit() {
        return StringUtil.parseMoney(merchant_activity_prepay);
    }

    public String getTheme() {
        return merchant_activity_title;
    }

    public String getTime() {
        // The start time is in seconds, and the field is long, so the product by 1000 is computed
        // in long. For example, 86400 becomes 86400000 milliseconds.
        return TimeUtil.getYYYYMMdd(merchant_activity_start_time * 1000);
    }

    public String getAddress() {
        // Joins the parts with no separator. A null part appears as the text null in the result.
        return merchant_activity_province_city_string + merchant_activity_address;
    }

    public List<UserBean> getMerchant_activity_employ_actors() {
        // Lazily creates and keeps an empty list, so callers never receive null.
        if (merchant_activity_employ_actors == null) {
            merchant_activity_employ_actors = new ArrayList<>();
        }
        return merchant_activity_employ_actors;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchant_id);
        dest.writeString(this.merchant_avatar);
        dest.writeString(this.merchant_rate);
        dest.writeString(this.merchant_num);
        dest.writeString(this.merchant_nickname);
        dest.writeString(this.merchant_activity_id);
        dest.writeString(this.merchant_activity_title);
        dest.writeString(this.merchant_activity_banner);
        dest.writeString(this.merchant_activity_address);
        dest.writeLong(this.merchant_activity_start_time);
        dest.writeLong(this.merchant_activity_end_time);
        dest.writeInt(this.merchant_activity_step);
        dest.writeString(this.merchant_activity_province_city_string);
        dest.writeDouble(this.merchant_activity_payment);
        dest.writeDouble(this.merchant_activity_prepay);
        dest.writeList(this.merchant_activity_employ_actors);
    }

    public BusinessEventBean() {
    }

    protected BusinessEventBean(Parcel in) {
        this.merchant_id = in.readString();
        this.merchant_avatar = in.readString();
        this.merchant_rate = in.readString();
        this.merchant_num = in.readString();
        this.merchant_nickname = in.readString();
        this.merchant_activity_id = in.readString();
        this.merchant_activity_title = in.readString();
        this.merchant_activity_banner = in.readString();
        this.merchant_activity_address = in.readString();
        this.merchant_activity_start_time = in.readLong();
        this.merchant_activity_end_time = in.readLong();
        this.merchant_activity_step = in.readInt();
        this.merchant_activity_province_city_string = in.readString();
        this.merchant_activity_payment = in.readDouble();
        this.merchant_activity_prepay = in.readDouble();
        // A fresh list is created before readList fills it, so the field is non-null after
        // unparceling. UserBean's class loader is passed so the elements can be recreated.
        this.merchant_activity_employ_actors = new ArrayList<UserBean>();
        in.readList(this.merchant_activity_employ_actors, UserBean.class.getClassLoader());
    }

    /**
     * The Android framework looks this creator up to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BusinessEventBean> CREATOR = new Parcelable.Creator<BusinessEventBean>() {
        @Override
        public BusinessEventBean createFromParcel(Parcel source) {
            return new BusinessEventBean(source);
        }

        @Override
        public BusinessEventBean[] newArray(int size) {
            return new BusinessEventBean[size];
        }
    };
}
