// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), which
// no registry serves. A plain text header; SmartRefreshLayout shows it and sets its text per state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text header shown above the content while pulling down and while refreshing.
 */
public class ClassicsHeader extends TextView {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(REFRESH_HEADER_PULLDOWN);
    }

    /** Background colour. */
    public ClassicsHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Text colour. */
    public ClassicsHeader setAccentColor(int color) {
        setTextColor(color);
        return this;
    }
}
