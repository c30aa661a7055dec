/*
 * Holds the pay arguments as plain strings and passes them between screens through a Parcel.
 * writeToParcel and the Parcel constructor use the same order of seven strings, so a field added
 * to one must be added at the same position in the other. The class has no setters, and within it
 * the fields are assigned only by the Parcel constructor.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Signed WeChat pay arguments from the server (PayResponse.payargs), handed to the pay screens as
 * a Parcelable. pay_fee is display text in yuan.
 */
public class WechatPayBean implements Parcelable {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * Kept as a string, so it is passed on exactly as received, with no numeric conversion.
     */
    private String timestamp;
    private String pay_sign;
    private String pay_fee;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPay_sign() {
        return pay_sign;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public WechatPayBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.mch_id);
        dest.writeString(this.prepay_id);
        dest.writeString(this.nonce_str);
        dest.writeString(this.timestamp);
        dest.writeString(this.pay_sign);
        dest.writeString(this.pay_fee);
    }

    protected WechatPayBean(Parcel in) {
        this.appid = in.readString();
        this.mch_id = in.readString();
        this.prepay_id = in.readString();
        this.nonce_str = in.readString();
        this.timestamp = in.readString();
        this.pay_sign = in.readString();
        // The last read, which matches the last value written by writeToParcel.
        this.pay_fee = in.readString();
    }

    public static final Parcelable.Creator<WechatPayBean> CREATOR = new Parcelable.Creator<WechatPayBean>() {
        @Override
        public WechatPayBean createFromParcel(Parcel source) {
            return new WechatPayBean(source);
        }

        @Override
        public WechatPayBean[] newArray(int size) {
            return new WechatPayBean[size];
        }
    };
}
