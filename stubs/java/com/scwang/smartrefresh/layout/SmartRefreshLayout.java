// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry serves. A FrameLayout hosting one content child: pull down to refresh, pull up to load
// more (only while enabled), autoRefresh / autoLoadmore from code, finishRefresh / finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts its content child between a header (shown while refreshing) and a footer (shown while
 * loading more). While a refresh or load-more runs, the content is shifted by the header or footer
 * height; finishRefresh / finishLoadmore put it back. Only one of the two runs at a time.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DEFAULT_HEIGHT_DP = 60;
    /** A pull moves the content by this share of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private int headerHeight;
    private int footerHeight;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private float downY;
    private int dragging = DRAG_NONE;
    private float dragOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(DEFAULT_HEIGHT_DP);
        footerHeight = dp(DEFAULT_HEIGHT_DP);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    /**
     * This stub accepts only a ClassicsHeader, while the library's setRefreshHeader takes any
     * RefreshHeader implementation; setRefreshFooter below is narrowed to ClassicsFooter in the
     * same way.
     */
    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        header.getLayoutParams().height = headerHeight;
        header.requestLayout();
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        footer.getLayoutParams().height = footerHeight;
        footer.requestLayout();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public boolean isEnableLoadmore() {
        return enableLoadmore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    public boolean autoRefresh(int delayed) {
        if (refreshing || loading) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !loading) {
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    public boolean autoLoadmore() {
        if (!enableLoadmore || refreshing || loading) {
            return false;
        }
        startLoadmore();
        return true;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
                    // The finish text is set, but resetContent hides the header straight away, so
                    // it never shows; the library's ClassicsHeader keeps the finished state on
                    // screen for its finish duration before collapsing.
                    resetContent();
                }
            }
        });
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    footer.setText(ClassicsFooter.REFRESH_FOOTER_FINISH);
                    resetContent();
                }
            }
        });
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        header.setVisibility(VISIBLE);
        footer.setVisibility(GONE);
        moveContent(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // Nobody would ever finish it.
            finishRefresh(0);
        }
    }

    private void startLoadmore() {
        loading = true;
        footer.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
        footer.setVisibility(VISIBLE);
        header.setVisibility(GONE);
        moveContent(-footerHeight);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(0);
        }
    }

    private void resetContent() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        moveContent(0);
    }

    /** Shifts every child except the header and footer. */
    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                // In this stub the content jumps to the offset at once through setTranslationY,
                // whereas SmartRefreshLayout animates the content as it opens and closes the
                // header or footer.
                child.setTranslationY(offset);
            }
        }
    }

    /** True if some content child can still scroll in the direction (negative = up). */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void runAfter(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == DRAG_NONE && !refreshing && !loading) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && !contentCanScroll(-1)) {
                        dragging = DRAG_DOWN;
                    } else if (dy < -touchSlop && enableLoadmore && !contentCanScroll(1)) {
                        dragging = DRAG_UP;
                    }
                }
                break;
            default:
                break;
        }
        return dragging != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached here because no child took the touch; keep the gesture.
                downY = ev.getY();
                dragging = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == DRAG_NONE) {
                    onInterceptTouchEvent(ev);
                }
                float dy = (ev.getY() - downY) * DRAG_RATE;
                if (dragging == DRAG_DOWN) {
                    dragOffset = Math.max(0, dy);
                    header.setVisibility(VISIBLE);
                    header.setText(dragOffset >= headerHeight
                            ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                    moveContent(dragOffset);
                } else if (dragging == DRAG_UP) {
                    dragOffset = Math.max(0, -dy);
                    footer.setVisibility(VISIBLE);
                    footer.setText(dragOffset >= footerHeight
                            ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLUP);
                    moveContent(-dragOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = dragging;
                dragging = DRAG_NONE;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released == DRAG_DOWN && up && dragOffset >= headerHeight) {
                    startRefresh();
                } else if (released == DRAG_UP && up && dragOffset >= footerHeight && enableLoadmore) {
                    startLoadmore();
                } else if (!refreshing && !loading) {
                    resetContent();
                }
                dragOffset = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
