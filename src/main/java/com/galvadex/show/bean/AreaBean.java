/*
 * Holds one node of a province/city tree and passes it between components through Android's Parcel
 * mechanism. writeToParcel and the Parcel constructor must keep the same order, four strings and
 * then the typed child list, because a parcel is read by position. The child list is written and
 * rebuilt through CREATOR, so every nested AreaBean goes through the same pair of methods.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A district: a province with its cities in district_childs, or a city whose district_parent_id
 * is its province. The picker sets district_parent_name on cities. Returned to callers as a
 * Parcelable.
 */
public class AreaBean implements Parcelable {
    private String district_id;
    private String district_name;
    private String district_parent_id;
    private String district_parent_name;
    private List<AreaBean> district_childs;

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getDistrict_parent_id() {
        return district_parent_id;
    }

    public String getDistrict_parent_name() {
        return district_parent_name;
    }

    public void setDistrict_parent_name(String district_parent_name) {
        this.district_parent_name = district_parent_name;
    }

    /**
     * Never null: a missing list becomes an empty one.
     */
    public List<AreaBean> getDistrict_childs() {
        // The list is created lazily, so a child list that was never set, or that came back null
        // from a parcel, still gives callers a mutable list.
        if (district_childs == null) {
            district_childs = new ArrayList<>();
        }
        return district_childs;
    }

    public AreaBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.district_id);
        dest.writeString(this.district_name);
        dest.writeString(this.district_parent_id);
        dest.writeString(this.district_parent_name);
        // Writes each child with its own writeToParcel, so a province carries its whole city list
        // in one parcel.
        dest.writeTypedList(this.district_childs);
    }

    protected AreaBean(Parcel in) {
        this.district_id = in.readString();
        this.district_name = in.readString();
        this.district_parent_id = in.readString();
        this.district_parent_name = in.readString();
        // Must stay the fifth read to match writeToParcel; any change in order would shift every
        // later value.
        this.district_childs = in.createTypedArrayList(AreaBean.CREATOR);
    }

    public static final Parcelable.Creator<AreaBean> CREATOR = new Parcelable.Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel source) {
            return new AreaBean(source);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };
}
