/*
 * Holds a ViewPager and, over its bottom edge, a row of dots; both are rebuilt by show. The turn
 * task and schedule form a loop on this view's message queue: schedule drops any pending turn and
 * posts a new one only while attached with at least two images, and each turn advances the page
 * and calls schedule again. Every post goes through schedule, so at most one turn is pending.
 */
package com.lib.core.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.core.interfaces.IClick;
import com.lib.core.widget.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image URL, dots for the current page, and an automatic turn to the
 * next page every few seconds while it is on screen and not touched. A tap hands
 * (page view, url, position) to the item listener.
 */
public class Banner extends FrameLayout {
    /**
     * Delay in milliseconds before a turn, counted again from each schedule call.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<String> urls = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private IClick<String> onItemListener;
    /**
     * True only between attach and detach; while false schedule posts nothing.
     */
    private boolean attached;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                // Wraps after the last page: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size(), true);
            }
            // With one image or fewer schedule posts nothing and the loop ends.
            schedule();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        // Swipes and automatic turns both select pages, so the dots follow either.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 truncates to 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnItemListener(IClick<String> listener) {
        this.onItemListener = listener;
    }

    /**
     * Replaces the images and starts again from the first one.
     */
    public void show(List<String> images) {
        // Entries go into the banner's own list; a null list leaves the banner empty.
        urls.clear();
        if (null != images) {
            urls.addAll(images);
        }
        pager.setAdapter(new Adapter());
        indicator.removeAllViews();
        // A single image gets no dots, so updateIndicator has nothing to colour.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        updateIndicator(0);
        // The first turn after show comes a full interval later.
        schedule();
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others half-transparent; each dot gets a new
            // drawable on every page change.
            dot.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void schedule() {
        // Removing first keeps one pending turn even if schedule is called again before the last
        // one fires.
        removeCallbacks(turn);
        if (attached && urls.size() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic turn while a finger is down; the count starts again when it is lifted.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            NetworkImageView image = new NetworkImageView(getContext());
            image.setScaleType(scaleType);
            final String url = urls.get(position);
            image.setImageUrl(url);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemListener) {
                        onItemListener.onClick(v, url, position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page created again later gets a new image view, whose load can be served from the
            // shared memory cache.
            container.removeView((View) object);
        }
    }
}
