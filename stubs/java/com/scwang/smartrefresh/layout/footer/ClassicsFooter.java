// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), which
// no registry serves. A plain text footer; SmartRefreshLayout shows it and sets its text per state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text footer shown below the content while pulling up and while loading more.
 */
public class ClassicsFooter extends TextView {

    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(REFRESH_FOOTER_PULLUP);
    }

    /** Background colour. */
    public ClassicsFooter setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Text colour. */
    public ClassicsFooter setAccentColor(int color) {
        setTextColor(color);
        return this;
    }
}
