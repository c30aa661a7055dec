package com.lib.core.widget.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvadex.show.bean.BottomBean;
import com.lib.core.R;
import com.lib.core.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen. Each tab has a title, an icon for the normal and the selected
 * state, a tip dot and a fragment. The fragments live in the view named by the attribute
 * bb_container; a fragment is added the first time its tab is shown and afterwards only hidden and
 * shown again.
 */
public class BottomBar extends LinearLayout {

    /**
     * Tab tap hook, called before the tab is switched.
     */
    public interface OnBottomClick {
        /**
         * @return true to keep the current tab (the tap is handled here), false to switch
         */
        boolean onBottomClick(View view, int position);
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private int containerId;
    private FragmentManager fragmentManager;
    private int currentTab = -1;
    private OnBottomClick onBottomClick;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.x_toolbar_background));
        setPadding(0, dp(5), 0, dp(3));
        linePaint.setColor(ContextCompat.getColor(context, R.color.x_divider));
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XBottomBar);
            containerId = a.getResourceId(R.styleable.XBottomBar_bb_container, 0);
            a.recycle();
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Appends a tab. The bean gives the title and the names of its two icons.
     */
    public void addTab(BottomBean bean, Fragment fragment) {
        final Tab tab = new Tab(bean, fragment);
        final int position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onBottomClick && onBottomClick.onBottomClick(v, position)) {
                    return;
                }
                setCurrentTab(position);
            }
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.select(false);
    }

    /**
     * Starts hosting the fragments with fm and shows the tab at position.
     */
    public void setup(FragmentManager fm, int position) {
        if (0 == containerId) {
            throw new IllegalStateException("BottomBar needs the bb_container attribute");
        }
        this.fragmentManager = fm;
        currentTab = -1;
        setCurrentTab(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selects the tab and shows its fragment; an index outside the tabs is ignored.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.size() || position == currentTab) {
            return;
        }
        if (null != fragmentManager) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentTab >= 0) {
                ft.hide(tabs.get(currentTab).fragment);
            }
            Fragment target = tabs.get(position).fragment;
            if (target.isAdded()) {
                ft.show(target);
            } else {
                ft.add(containerId, target, "bottom_bar_" + position);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        if (currentTab >= 0) {
            tabs.get(currentTab).select(false);
        }
        tabs.get(position).select(true);
        currentTab = position;
    }

    /**
     * Shows or hides the tip dot of the tab at position.
     */
    public void setTips(int position, boolean show) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).tip.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnBottomClick(OnBottomClick onBottomClick) {
        this.onBottomClick = onBottomClick;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One-pixel line along the top edge.
        canvas.drawRect(0, 0, getWidth(), 1, linePaint);
    }

    /**
     * Views and state of one tab.
     */
    private class Tab {
        final Fragment fragment;
        final LinearLayout view;
        final ImageView icon;
        final TextView title;
        final View tip;
        final int normalIcon;
        final int selectIcon;

        Tab(BottomBean bean, Fragment fragment) {
            this.fragment = fragment;
            Context context = getContext();
            normalIcon = ResourceUtil.getIdentifier(bean.getIconNormal());
            int selected = ResourceUtil.getIdentifier(bean.getIconSelect());
            selectIcon = 0 == selected ? normalIcon : selected;

            view = new LinearLayout(context);
            view.setOrientation(VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);

            FrameLayout iconFrame = new FrameLayout(context);
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
            tip = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(context, R.color.x_tip));
            tip.setBackground(dot);
            tip.setVisibility(GONE);
            iconFrame.addView(tip, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
            view.addView(iconFrame, new LayoutParams(dp(30), dp(26)));
            if (0 == normalIcon) {
                icon.setVisibility(GONE);
            }

            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setText(bean.getTitle());
            view.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void select(boolean selected) {
            view.setSelected(selected);
            if (0 != normalIcon) {
                icon.setImageResource(selected ? selectIcon : normalIcon);
            }
            title.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.x_bottom_selected : R.color.x_bottom_normal));
        }
    }
}
