/*
 * Parcelable job entry whose counts and price are stored as strings and converted on read. The
 * price setter multiplies the entered amount by 100 before storing it, and getJobPrice divides by
 * 100 again, so the field holds the scaled form. The numeric getters absorb parse failures and
 * fall back to 0 or "0". writeToParcel and the Parcel constructor copy the nine strings in the
 * same order and must stay in step.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.core.util.StringUtil;

public class JobBean implements Parcelable {
    private String skill_id;
    private String job_title;
    private String job_num;
    private String job_price;
    private String job_description;
    private String job_id;
    private String job_employ_num;
    private String job_icon;
    private String job_skill_id;

    public String getSkill_id() {
        return skill_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getJob_num() {
        return job_num;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_employ_num() {
        return job_employ_num;
    }

    public String getJob_icon() {
        return job_icon;
    }

    public String getJob_skill_id() {
        return job_skill_id;
    }

    public int getJobNum() {
        // Any parse failure, including a null or blank job_num, yields 0 instead of an exception.
        int num = 0;
        try {
            num = Integer.parseInt(job_num);
        } catch (Exception e) {
            num = 0;
        }
        return num;
    }

    public int getNeedNum() {
        int num = 0;
        try {
            // The result is not clamped: 5 wanted and 3 employed gives 2, while 3 wanted and 5
            // employed gives -2. An unparseable employed count makes the result 0.
            num = getJobNum() - Integer.parseInt(job_employ_num);
        } catch (Exception e) {
            num = 0;
        }
        return num;
    }

    public String getJobPrice() {
        String price = "0";
        try {
            // Undoes the setter's scaling, so a stored 1250.0 is divided to 12.5 before
            // formatting. A null or unparseable field yields "0".
            price = StringUtil.parseMoney(Double.parseDouble(job_price) / 100);
        } catch (Exception e) {
            price = "0";
        }
        return price;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setJob_num(String job_num) {
        this.job_num = job_num;
    }

    public void setJob_price(String job_price) {
        try {
            // Scales the entered amount by 100 and passes it to StringUtil.setScale with scale 2.
            // For example, "12.5" is stored as the string form of that call on 1250.0. Input that
            // fails to parse stores "0".
            this.job_price = StringUtil.setScale(Double.parseDouble(job_price) * 100, 2) + "";
        } catch (Exception e) {
            this.job_price = "0";
        }
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public JobBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skill_id);
        dest.writeString(this.job_title);
        dest.writeString(this.job_num);
        dest.writeString(this.job_price);
        dest.writeString(this.job_description);
        dest.writeString(this.job_id);
        dest.writeString(this.job_employ_num);
        dest.writeString(this.job_icon);
        dest.writeString(this.job_skill_id);
    }

    protected JobBean(Parcel in) {
        this.skill_id = in.readString();
        this.job_title = in.readString();
        this.job_num = in.readString();
        this.job_price = in.readString();
        this.job_description = in.readString();
        this.job_id = in.readString();
        this.job_employ_num = in.readString();
        this.job_icon = in.readString();
        this.job_skill_id = in.readString();
    }

    /**
     * The framework uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<JobBean> CREATOR = new Parcelable.Creator<JobBean>() {
        @Override
        public JobBean createFromParcel(Parcel source) {
            return new JobBean(source);
        }

        @Override
        public JobBean[] newArray(int size) {
            return new JobBean[size];
        }
    };
}
