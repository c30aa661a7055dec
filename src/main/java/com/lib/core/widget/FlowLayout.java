/*
 * Builds one child per adapter item whenever the adapter is set or notifies its observer, then
 * places the children in rows. onMeasure and onLayout walk the children in the same order with the
 * same wrap test. A row's width is the sum of its children's measured widths plus their horizontal
 * margins, and its height is that of the tallest child plus vertical margins. Gone children take
 * no space.
 */
package com.lib.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lib.core.interfaces.IClick;

/**
 * Lays its items out left to right and wraps to a new line when a row is full. Items come from an
 * adapter and are rebuilt whenever it reports a change; a tap on an item hands
 * (view, adapter.getItem(position), position) to the item listener. Item margins are honoured.
 */
public class FlowLayout extends ViewGroup {
    private BaseAdapter adapter;
    private IClick onItemListener;
    /**
     * Both a change and an invalidation drop every child and build them all again from the
     * adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The observer leaves the previous adapter before joining the new one, so the old adapter no
     * longer triggers rebuilds; a null adapter just clears the children.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (null != this.adapter) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (null != adapter) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setOnItemListener(IClick listener) {
        this.onItemListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        if (null == adapter) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter must create a new view for every item on
            // every rebuild.
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    // The position is captured when the view is built; the bound check skips a tap
                    // whose position no longer exists in the adapter's data.
                    if (null != onItemListener && position < adapter.getCount()) {
                        onItemListener.onClick(v, adapter.getItem(position), position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every child stays on one row; otherwise a row may use the width
        // inside the padding.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row is closed only if it already holds something, so a child wider than the limit
            // still gets a row of its own. Example: limit 300 and row at 200; a child 120 wide
            // with margins gives 320 > 300, so the 200 row is closed and the child opens the next.
            if (lineWidth > 0 && lineWidth + w > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize gives the content size within an AT_MOST limit and the given size under
        // EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x above the left padding plays the part of lineWidth > 0 in onMeasure, and maxRight
            // is the padded right edge.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, while the advance w covers both margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every child ends up with MarginLayoutParams, copying margins when they exist, because both
     * passes cast to that type.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
