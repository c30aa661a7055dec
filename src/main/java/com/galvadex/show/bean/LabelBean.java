/*
 * Parcelable skill label that can contain child labels of the same type, forming a tree linked by
 * parent id and child list. Besides the skill strings it carries two boolean flags, highlight and
 * select, which travel with it through the parcel. writeList sends the children, and the Parcel
 * constructor rebuilds them with LabelBean's class loader, so a whole subtree is copied in one
 * pass.
 */
package com.galvadex.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabelBean implements Parcelable {
    private boolean isHighlight;
    private boolean isSelect;
    private String skill_id;
    private String skill_title;
    private String skill_icon;
    private String skill_parent_id;
    /**
     * May be null until getSkill_childs creates an empty list.
     */
    private List<LabelBean> skill_childs;

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    public void setSkill_title(String skill_title) {
        this.skill_title = skill_title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public String getSkill_title() {
        return skill_title;
    }


    public String getSkill_icon() {
        return skill_icon;
    }

    public String getSkill_parent_id() {
        return skill_parent_id;
    }

    public List<LabelBean> getSkill_childs() {
        // Lazily creates and keeps an empty list, so callers never receive null.
        if (skill_childs == null) {
            skill_childs = new ArrayList<>();
        }
        return skill_childs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.isHighlight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.skill_id);
        dest.writeString(this.skill_title);
        dest.writeString(this.skill_icon);
        dest.writeString(this.skill_parent_id);
        // Written after the scalar fields, and the constructor must read them in this same order.
        // Each child is written in turn, so nested children are copied in full.
        dest.writeList(this.skill_childs);
    }

    public LabelBean() {
    }

    protected LabelBean(Parcel in) {
        this.isHighlight = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.skill_id = in.readString();
        this.skill_title = in.readString();
        this.skill_icon = in.readString();
        this.skill_parent_id = in.readString();
        // The list is created before readList fills it, so the field is never null after
        // unparceling. Child elements are rebuilt through this class's CREATOR.
        this.skill_childs = new ArrayList<LabelBean>();
        in.readList(this.skill_childs, LabelBean.class.getClassLoader());
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
