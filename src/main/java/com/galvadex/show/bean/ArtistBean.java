/*
 * Carries an artist profile and its skill labels, with two getters that shape fields for display:
 * getSexStr turns the integer gender into text, and getAddress returns the stored
 * province-and-city string. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: three strings, the int gender, three more strings, then the skill
 * list. Skills are rebuilt through LabelBean.CREATOR.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist (actor) profile. actor_id is the artist's user id. ArtistTrendActivity hands it to
 * UserInfoActivity as a Parcelable.
 */
public class ArtistBean implements Parcelable {
    private String actor_id;
    private String actor_avatar;
    private String actor_nickname;
    /**
     * Defaults to 0 when never set, which getSexStr shows as "女"; for example, 1 gives "男", while
     * 0 and 2 both give "女".
     */
    private int actor_gender;
    private String actor_birthday;
    /**
     * No getter exposes this under its own name; getAddress returns it.
     */
    private String actor_province_city_string;
    private String actor_introduce;
    private List<LabelBean> actor_skills;

    public String getActor_id() {
        return actor_id;
    }

    public String getActor_avatar() {
        return actor_avatar;
    }

    public String getActor_nickname() {
        return actor_nickname;
    }

    public String getActor_birthday() {
        return actor_birthday;
    }

    public String getActor_introduce() {
        return actor_introduce;
    }

    /**
     * Never null: a missing list becomes an empty one.
     */
    public List<LabelBean> getActor_skills() {
        if (actor_skills == null) {
            actor_skills = new ArrayList<>();
        }
        return actor_skills;
    }

    /**
     * Gender 1 is "男", any other value "女" (the registration forms send "1" for 男, "0" for 女).
     */
    public String getSexStr() {
        return actor_gender == 1 ? "男" : "女";
    }

    /**
     * The artist's province and city.
     */
    public String getAddress() {
        return actor_province_city_string;
    }

    public ArtistBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actor_id);
        dest.writeString(this.actor_avatar);
        dest.writeString(this.actor_nickname);
        // Gender is written with writeInt in the fourth slot and must be read back with readInt in
        // the same slot, or every later field would be misread.
        dest.writeInt(this.actor_gender);
        dest.writeString(this.actor_birthday);
        dest.writeString(this.actor_province_city_string);
        dest.writeString(this.actor_introduce);
        dest.writeTypedList(this.actor_skills);
    }

    protected ArtistBean(Parcel in) {
        this.actor_id = in.readString();
        this.actor_avatar = in.readString();
        this.actor_nickname = in.readString();
        this.actor_gender = in.readInt();
        this.actor_birthday = in.readString();
        this.actor_province_city_string = in.readString();
        this.actor_introduce = in.readString();
        // The elements are restored through LabelBean.CREATOR, so LabelBean's own write and read
        // must match for this list to round-trip.
        this.actor_skills = in.createTypedArrayList(LabelBean.CREATOR);
    }

    public static final Parcelable.Creator<ArtistBean> CREATOR = new Parcelable.Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel source) {
            return new ArtistBean(source);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
        }
    };
}
