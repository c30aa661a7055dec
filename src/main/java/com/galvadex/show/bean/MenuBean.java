/*
 * Mutable description of one menu row: a title, a subtitle, an icon given as either a resource id
 * or a resource name, and arrow and divider flags. The icon is resolved lazily. getIconId looks
 * the name up only when no id is set, and stores the result in the id field.
 */
package com.galvadex.show.bean;

import android.text.TextUtils;

import com.lib.core.util.ResourceUtil;

public class MenuBean {
    private String title;
    private String subtitle;
    private int iconId; // 使用本地资源图
    private String iconName; // 资源名，iconId 为 0 时用它查找
    /**
     * By default the arrow flag is on and the divider flag is off.
     */
    private boolean hasArrow = true;
    private boolean hasDivider = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIconId() {
        // A nonzero id from setIconId always takes precedence over the name. If the lookup returns
        // 0, the field stays 0 and the lookup is repeated on the next call.
        if (iconId == 0 && !TextUtils.isEmpty(iconName)) {
            iconId = ResourceUtil.getIdentifier(iconName);
        }
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isHasArrow() {
        return hasArrow;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public String toString() {
        // Prints the iconId field as stored. A row given only a name shows 0 until getIconId has
        // been called.
        return "MenuBean{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", iconId=" + iconId +
                ", iconName='" + iconName + '\'' +
                ", hasArrow=" + hasArrow +
                ", hasDivider=" + hasDivider +
                '}';
    }
}
