/*
 * Wraps a Toolbar behind the IToolbar interface and forwards each navigation, title, subtitle,
 * divider, menu and bar setting to it unchanged. When the wrapped toolbar is null, every setter
 * does nothing, so a screen without a toolbar can still call them.
 */
package com.lib.core.widget.toolbar;

import android.view.View;

import com.lib.core.interfaces.IClick;

public class ToolbarUI implements IToolbar{

    /**
     * May be null. It is set once in the constructor and never changed, which is why each setter
     * checks it.
     */
    private Toolbar toolbar;

    /**
     * Accepts null and then yields a wrapper whose setters are all no-ops.
     */
    public ToolbarUI(Toolbar toolbar){
        this.toolbar = toolbar;
    }

    @Override
    public void setNavigationIcon(int resId) {
        // The null check covers only the single statement below it, and the same pattern repeats
        // in each forwarding method.
        if (toolbar != null)
            toolbar.setNavigationIcon(resId);
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener l) {
        if (toolbar != null)
            toolbar.setNavigationClickListener(l);
    }

    /**
     * The text and resource id overloads go to the matching overloads on Toolbar, so the resource
     * id is passed through as given.
     */
    @Override
    public void setNavigationText(CharSequence title) {
        if (toolbar != null)
            toolbar.setNavigationText(title);
    }

    @Override
    public void setNavigationText(int resid) {
        if (toolbar != null)
            toolbar.setNavigationText(resid);
    }

    @Override
    public void setNavigationTextSize(float size) {
        if (toolbar != null)
            toolbar.setNavigationTextSize(size);
    }

    @Override
    public void setNavigationTextColor(int color) {
        if (toolbar != null)
            toolbar.setNavigationTextColor(color);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        if (toolbar != null)
            toolbar.setNavigationVisible(visible);
    }

    @Override
    public void setTitleTextAppearance(int resId) {
        if (toolbar != null)
            toolbar.setTitleTextAppearance(resId);
    }

    @Override
    public void setSubtitleTextAppearance(int resId) {
        if (toolbar != null)
            toolbar.setSubtitleTextAppearance(resId);
    }

    @Override
    public void setTitleTextColor(int color) {
        if (toolbar != null)
            toolbar.setTitleTextColor(color);
    }

    @Override
    public void setSubtitleTextColor(int color) {
        if (toolbar != null)
            toolbar.setSubtitleTextColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null)
            toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int resid) {
        if (toolbar != null)
            toolbar.setTitle(resid);
    }

    @Override
    public void setSubtitle(CharSequence title) {
        if (toolbar != null)
            toolbar.setSubtitle(title);
    }

    @Override
    public void setSubtitle(int resid) {
        if (toolbar != null)
            toolbar.setSubtitle(resid);
    }

    @Override
    public void setSubtitleTextSize(float size) {
        if (toolbar != null)
            toolbar.setSubtitleTextSize(size);
    }

    @Override
    public void setTitleTextSize(float size) {
        if (toolbar != null)
            toolbar.setTitleTextSize(size);
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener l) {
        if (toolbar != null)
            toolbar.setOnTitleClickListener(l);
    }

    @Override
    public void setOnMenuClickListener(IClick<String> l) {
        // The listener receives menu clicks as IClick with a String value, and the Toolbar decides
        // what that value is.
        if (toolbar != null)
            toolbar.setOnMenuClickListener(l);
    }

    @Override
    public void setCustomTitleView(View titleView) {
        if (toolbar != null)
            toolbar.setCustomTitleView(titleView);
    }

    @Override
    public void setDividerColor(int color) {
        if (toolbar != null)
            toolbar.setDividerColor(color);
    }

    @Override
    public void setDividerHeight(int dividerHeight) {
        if (toolbar != null)
            toolbar.setDividerHeight(dividerHeight);
    }

    @Override
    public void addMenu(String text) {
        if (toolbar != null)
            toolbar.addMenu(text);
    }

    @Override
    public void addMenu(int icon) {
        if (toolbar != null)
            toolbar.addMenu(icon);
    }

    @Override
    public void setMenu(int position, int icon) {
        // Both setMenu overloads pass position through unchecked, so any range check is left to
        // Toolbar.
        if (toolbar != null)
            toolbar.setMenu(position, icon);
    }

    @Override
    public void setMenu(int position, String text) {
        if (toolbar != null)
            toolbar.setMenu(position, text);
    }

    @Override
    public void setBar(int resId) {
        if (toolbar != null)
            toolbar.setBar(resId);
    }

    public Toolbar getToolbar(){
        // Returns the wrapped toolbar exactly as given to the constructor, which can be null, for
        // callers that need calls outside IToolbar.
        return toolbar;
    }
}
