/*
 * Describes one red packet with counts, id, title, fee and owner id, plus a selection flag kept on
 * the client. It can cross Android component boundaries as a Parcel, though only some fields
 * travel.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketBean implements Parcelable {

    private int cashout_chance;
    private int redpacket_count;
    private String redpacket_id;
    private String redpacket_title;
    private String redpacket_fee;
    private String redpacket_user_id;

    public int getCashout_chance() {
        return cashout_chance;
    }

    public int getRedpacket_count() {
        return redpacket_count;
    }

    public String getRedpacket_id() {
        return redpacket_id;
    }

    public String getRedpacket_title() {
        return redpacket_title;
    }

    public String getRedpacket_fee() {
        return redpacket_fee;
    }

    public double getFee() {
        try {
            // The fee string is parsed and divided by 100, so "1050" gives 10.5; null or
            // non-numeric text is caught and gives 0.
            return Double.parseDouble(redpacket_fee) / 100;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getRedpacket_user_id() {
        return redpacket_user_id;
    }

    /**
     * 客户端处理数据的
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id, title, fee, owner id and the selection flag are written, so cashout_chance and
        // redpacket_count come back as 0 in a copy rebuilt from the parcel.
        dest.writeString(this.redpacket_id);
        dest.writeString(this.redpacket_title);
        dest.writeString(this.redpacket_fee);
        dest.writeString(this.redpacket_user_id);
        // The flag travels as one byte, 1 or 0; the reader treats any nonzero byte as true and
        // must read it last, matching this order.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public RedPacketBean() {
    }

    protected RedPacketBean(Parcel in) {
        this.redpacket_id = in.readString();
        this.redpacket_title = in.readString();
        this.redpacket_fee = in.readString();
        this.redpacket_user_id = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RedPacketBean> CREATOR = new Parcelable.Creator<RedPacketBean>() {
        @Override
        public RedPacketBean createFromParcel(Parcel source) {
            return new RedPacketBean(source);
        }

        @Override
        public RedPacketBean[] newArray(int size) {
            return new RedPacketBean[size];
        }
    };
}
