package com.lib.core.widget.toolbar;

import android.view.View;

import com.lib.core.interfaces.IClick;

/**
 * Title bar of a screen: navigation (back) button on the left, title and subtitle in the middle,
 * menu entries on the right and a divider line below.
 */
public interface IToolbar {

    void setNavigationIcon(int resId);

    void setNavigationClickListener(View.OnClickListener l);

    void setNavigationText(CharSequence title);

    void setNavigationText(int resid);

    /**
     * @param size in sp
     */
    void setNavigationTextSize(float size);

    void setNavigationTextColor(int color);

    void setNavigationVisible(boolean visible);

    void setTitleTextAppearance(int resId);

    void setSubtitleTextAppearance(int resId);

    void setTitleTextColor(int color);

    void setSubtitleTextColor(int color);

    void setTitle(CharSequence title);

    void setTitle(int resid);

    void setSubtitle(CharSequence title);

    void setSubtitle(int resid);

    /**
     * @param size in sp
     */
    void setSubtitleTextSize(float size);

    /**
     * @param size in sp
     */
    void setTitleTextSize(float size);

    void setOnTitleClickListener(View.OnClickListener l);

    /**
     * The listener gets (menu view, menu text or null for an icon, menu position).
     */
    void setOnMenuClickListener(IClick<String> l);

    /**
     * Replaces the title and subtitle with the given view.
     */
    void setCustomTitleView(View titleView);

    void setDividerColor(int color);

    /**
     * @param dividerHeight in px; 0 hides the divider
     */
    void setDividerHeight(int dividerHeight);

    /**
     * Appends a text entry to the menu.
     */
    void addMenu(String text);

    /**
     * Appends an icon entry to the menu.
     */
    void addMenu(int icon);

    /**
     * Shows the icon in the menu entry at position instead of its text or icon.
     */
    void setMenu(int position, int icon);

    /**
     * Shows the text in the menu entry at position instead of its text or icon.
     */
    void setMenu(int position, String text);

    /**
     * Sets the background of the bar from a drawable or color resource.
     */
    void setBar(int resId);
}
