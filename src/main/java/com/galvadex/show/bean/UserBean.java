/*
 * Holds a user profile and adds a few derived views of it: a halved rating, a role label from the
 * role code, and a skill list headed by an age label. It can be passed between Android components
 * as a Parcel, written and read field by field in one fixed order.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserBean implements Parcelable {
    private String user_id;
    private int user_gender;
    private String user_nickname;
    private String user_avatar;
    private String user_phone;
    private String user_email;
    private float user_rate;
    private String user_phone_verified;
    private String user_merchant_num;   // 商家认证数
    private String user_star_num;       // 网红认证数
    private String user_actor_num;      // 演员认证数
    private String user_birthday;
    private int user_role_type;         // (0-游客;1-演员;2-商家;3-网红)
    private String user_introduce;
    private int user_age;
    /**
     * Skill labels as stored; getUser_skills may replace a null here with an empty list before
     * callers see it.
     */
    private List<LabelBean> user_skills;

    public int getUser_age() {
        return user_age;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_phone_verified() {
        return user_phone_verified;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_merchant_num() {
        return user_merchant_num;
    }

    public String getUser_introduce() {
        return user_introduce;
    }

    public String getUser_star_num() {
        return user_star_num;
    }

    public String getUser_actor_num() {
        return user_actor_num;
    }

    public int getUser_role_type() {
        return user_role_type;
    }

    public float getUser_rate() {
        // The stored rate is halved on read, so 9 becomes 4.5; the parcel carries the unhalved
        // value.
        return user_rate / 2;
    }

    /**
     * Codes 0 to 3 map to four labels; any other code, including a negative one, falls to the same
     * label as 0.
     */
    public String getRoleName() {
        String roleName;
        switch (user_role_type) {
            case 0:
                roleName = "游客";
                break;
            case 1:
                roleName = "艺人";
                break;
            case 2:
                roleName = "商家";
                break;
            case 3:
                roleName = "网红";
                break;
            default:
                roleName = "游客";
                break;
        }
        return roleName;
    }

    public UserBean() {
    }

    @Override
    public String toString() {
        // The text lists the identity, contact, count and role fields but leaves out rate,
        // introduction, age and skills.
        return "UserBean{" +
                "user_id='" + user_id + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_gender=" + user_gender +
                ", user_birthday='" + user_birthday + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_phone_verified='" + user_phone_verified + '\'' +
                ", user_email='" + user_email + '\'' +
                ", user_merchant_num='" + user_merchant_num + '\'' +
                ", user_star_num='" + user_star_num + '\'' +
                ", user_actor_num='" + user_actor_num + '\'' +
                ", user_role_type=" + user_role_type +
                '}';
    }

    /**
     * A missing list becomes an empty one. The returned copy has an age label such as "25岁" at
     * index 0 before the skills; the stored list, which is parcelled, is left as it is.
     */
    public List<LabelBean> getUser_skills() {
        // This null check stores an empty list in the field itself, so a later writeToParcel
        // writes an empty list instead of a null one.
        if (user_skills == null) {
            user_skills = new ArrayList<>();
        }
        LabelBean tagBean = new LabelBean();
        // The label is built from user_age alone, so an age of 0 gives "0岁".
        tagBean.setSkill_title(user_age + "岁");
        List<LabelBean> skills = new ArrayList<>(user_skills);
        skills.add(0, tagBean);
        return skills;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, avatar, nickname, gender, birthday, phone, verified flag, email, the
        // three counts, role, rate, introduction, age, skills; it differs from declaration order,
        // and the Parcel constructor must read in exactly this sequence or every later field
        // shifts.
        dest.writeString(this.user_id);
        dest.writeString(this.user_avatar);
        dest.writeString(this.user_nickname);
        dest.writeInt(this.user_gender);
        dest.writeString(this.user_birthday);
        dest.writeString(this.user_phone);
        dest.writeString(this.user_phone_verified);
        dest.writeString(this.user_email);
        dest.writeString(this.user_merchant_num);
        dest.writeString(this.user_star_num);
        dest.writeString(this.user_actor_num);
        dest.writeInt(this.user_role_type);
        dest.writeFloat(this.user_rate);
        dest.writeString(this.user_introduce);
        dest.writeInt(this.user_age);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, and a non-null list element by element through each LabelBean's own parcel code.
        dest.writeTypedList(this.user_skills);
    }

    protected UserBean(Parcel in) {
        this.user_id = in.readString();
        this.user_avatar = in.readString();
        this.user_nickname = in.readString();
        this.user_gender = in.readInt();
        this.user_birthday = in.readString();
        this.user_phone = in.readString();
        this.user_phone_verified = in.readString();
        this.user_email = in.readString();
        this.user_merchant_num = in.readString();
        this.user_star_num = in.readString();
        this.user_actor_num = in.readString();
        this.user_role_type = in.readInt();
        this.user_rate = in.readFloat();
        this.user_introduce = in.readString();
        this.user_age = in.readInt();
        // Skills are rebuilt through LabelBean.CREATOR, so LabelBean's write and read must also
        // agree for this list to round-trip.
        this.user_skills = in.createTypedArrayList(LabelBean.CREATOR);
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
