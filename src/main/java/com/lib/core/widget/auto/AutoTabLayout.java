package com.lib.core.widget.auto;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * TabLayout whose selection indicator can be narrowed to the tab text.
 */
public class AutoTabLayout extends TabLayout {

    public AutoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the selection indicator as wide as the tab's text instead of the whole tab.
     */
    public void setIndicator() {
        setTabIndicatorFullWidth(false);
    }
}
