/*
 * Builds a vertical layout in code. It holds a fixed-height RelativeLayout bar with the navigation
 * TextView pinned left, a centred column of title and subtitle, and a row of menu entries pinned
 * right. A 1 px divider runs below the bar. init creates every child view, so all IToolbar setters
 * work right after construction and only restyle or refill those views. newMenuItem makes each
 * menu entry as a TextView, and showMenu fills it; its click handler reports the entry's tag and
 * current index to the stored listener. BackDrawable draws the default back arrow.
 */
package com.lib.core.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.core.R;
import com.lib.core.interfaces.IClick;

/**
 * Title bar view. A 48dp bar holds the navigation button (a back arrow that closes the activity
 * unless another listener is set), the centred title with an optional subtitle and the menu entries
 * on the right; a divider line runs below the bar.
 */
public class Toolbar extends LinearLayout implements IToolbar {
    /**
     * Child views are assigned only in init; the setters below act on them directly.
     */
    private RelativeLayout bar;
    private TextView navigationView;
    private LinearLayout titleLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout menuLayout;
    private View dividerView;

    /**
     * Every menu entry reads this at click time, so setting it before or after adding entries
     * works alike; while it is null, menu clicks do nothing.
     */
    private IClick<String> onMenuClickListener;
    /**
     * Colour given to each new entry; it starts as the dark text colour and changes through
     * setMenuTextColor.
     */
    private int menuTextColor;

    public Toolbar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // A background already present is kept; only a view without one gets the default colour.
        if (null == getBackground()) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.x_toolbar_background));
        }
        int textColor = ContextCompat.getColor(context, R.color.x_text_dark);
        menuTextColor = textColor;

        bar = new RelativeLayout(context);
        // The bar is added first, so the divider added last sits under it in this vertical layout.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.x_toolbar_height)));

        // Horizontal padding of the navigation button; dp rounds to whole pixels, so 12 dp is 36
        // px at density 3.
        int padding = dp(12);

        navigationView = new TextView(context);
        navigationView.setGravity(Gravity.CENTER_VERTICAL);
        navigationView.setPadding(padding, 0, padding, 0);
        navigationView.setTextColor(textColor);
        navigationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        navigationView.setCompoundDrawablePadding(dp(2));
        // Default icon: a chevron in the text colour, 24 dp square with a 2 dp stroke;
        // setNavigationIcon replaces it.
        Drawable back = new BackDrawable(textColor, dp(24), dp(2));
        navigationView.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        // Default action: finds the hosting activity and calls its onBackPressed;
        // setNavigationClickListener replaces this listener.
        navigationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (null != activity) {
                    activity.onBackPressed();
                }
            }
        });
        RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        navParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(navigationView, navParams);

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(VERTICAL);
        // The column stacks title and subtitle, and is itself centred in the whole bar, not in the
        // space between navigation and menu.
        titleLayout.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Keeps a long title clear of the navigation and menu areas on both sides.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(96));
        titleLayout.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        subtitleView.setTextColor(ContextCompat.getColor(context, R.color.x_text_gray));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Stays hidden until setSubtitle gets non-empty text, so a lone title sits vertically
        // centred.
        subtitleView.setVisibility(GONE);
        titleLayout.addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleLayout, titleParams);

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Adds 4 dp after the last entry's own 8 dp padding.
        menuLayout.setPadding(0, 0, dp(4), 0);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(menuLayout, menuParams);

        dividerView = new View(context);
        dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.x_divider));
        // One pixel high until setDividerHeight changes it.
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(float value) {
        // Converts dp to px, rounding to the nearest pixel: dp(2) at density 2.75 is 5.5 + 0.5,
        // truncated to 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Unwraps context wrappers until one is an Activity, so a wrapped context still finds its
        // screen. It returns null when the chain ends without one, and the default back click then
        // does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void setNavigationIcon(int resId) {
        // Resource id 0 clears the icon, default chevron included; the bounds come from the
        // drawable's intrinsic size.
        Drawable icon = 0 == resId ? null : ContextCompat.getDrawable(getContext(), resId);
        navigationView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setNavigationClickListener(OnClickListener l) {
        // Replaces the default back action; passing null leaves the button with no click action.
        navigationView.setOnClickListener(l);
    }

    @Override
    public void setNavigationText(CharSequence title) {
        navigationView.setText(title);
    }

    @Override
    public void setNavigationText(int resid) {
        navigationView.setText(resid);
    }

    @Override
    public void setNavigationTextSize(float size) {
        navigationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setNavigationTextColor(int color) {
        navigationView.setTextColor(color);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        navigationView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setTitleTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(titleView, resId);
    }

    @Override
    public void setSubtitleTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(subtitleView, resId);
    }

    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setSubtitleTextColor(int color) {
        subtitleView.setTextColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    @Override
    public void setSubtitle(CharSequence title) {
        subtitleView.setText(title);
        // Empty or null text hides the subtitle with GONE, so the title recentres; any other text
        // shows it.
        subtitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void setSubtitle(int resid) {
        // Resolves through getText so styling in the string resource survives, then applies the
        // same rule that empty text hides the subtitle.
        setSubtitle(getResources().getText(resid));
    }

    @Override
    public void setSubtitleTextSize(float size) {
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTitleTextSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setOnTitleClickListener(OnClickListener l) {
        // The click area is the whole title column, including the subtitle or a custom title view.
        titleLayout.setOnClickListener(l);
    }

    @Override
    public void setOnMenuClickListener(IClick<String> l) {
        this.onMenuClickListener = l;
    }

    @Override
    public void setCustomTitleView(View titleView) {
        // This also removes the built-in title and subtitle views; later setTitle and setSubtitle
        // calls still change those views, but they are no longer shown. A null view leaves the
        // centre empty.
        titleLayout.removeAllViews();
        if (null != titleView) {
            // A view can have only one parent, so it is detached from its current one first;
            // otherwise addView would throw.
            if (null != titleView.getParent()) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            titleLayout.addView(titleView);
        }
    }

    @Override
    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    @Override
    public void setDividerHeight(int dividerHeight) {
        ViewGroup.LayoutParams params = dividerView.getLayoutParams();
        // Negative heights clamp to 0, and a height of 0 or less also sets GONE, so the divider
        // takes no space.
        params.height = Math.max(0, dividerHeight);
        dividerView.setLayoutParams(params);
        dividerView.setVisibility(dividerHeight > 0 ? VISIBLE : GONE);
    }

    /**
     * Colour of the text menu entries, both those already added and those added later.
     */
    public void setMenuTextColor(int color) {
        menuTextColor = color;
        // Every child is a TextView because only newMenuItem adds to menuLayout; icon entries get
        // the colour too, which shows if they later display text.
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            ((TextView) menuLayout.getChildAt(i)).setTextColor(color);
        }
    }

    @Override
    public void addMenu(String text) {
        TextView item = newMenuItem();
        // newMenuItem has already attached the entry at the end, so its position equals the entry
        // count before this call; showMenu then fills it.
        showMenu(item, text, 0);
    }

    @Override
    public void addMenu(int icon) {
        TextView item = newMenuItem();
        showMenu(item, null, icon);
    }

    @Override
    public void setMenu(int position, int icon) {
        // Positions outside 0 to count − 1 are ignored without error; with three entries, position
        // 3 changes nothing.
        if (position >= 0 && position < menuLayout.getChildCount()) {
            showMenu((TextView) menuLayout.getChildAt(position), null, icon);
        }
    }

    @Override
    public void setMenu(int position, String text) {
        if (position >= 0 && position < menuLayout.getChildCount()) {
            showMenu((TextView) menuLayout.getChildAt(position), text, 0);
        }
    }

    @Override
    public void setBar(int resId) {
        // Sets the background of the whole toolbar, divider row included, not only the bar; the
        // divider's own colour still paints over its strip.
        setBackgroundResource(resId);
    }

    /**
     * Each menu entry is a TextView that shows either its text or its icon; the text is kept as
     * the view's tag and handed to the menu listener.
     */
    private TextView newMenuItem() {
        final TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(8), 0, dp(8), 0);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(menuTextColor);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onMenuClickListener) {
                    // The index is looked up at click time and gives the entry's current position
                    // in the row; the tag holds the text shown, or null for an icon entry.
                    onMenuClickListener.onClick(v, (String) v.getTag(), menuLayout.indexOfChild(v));
                }
            }
        });
        // Attached here, so callers get an entry that is already part of the row.
        menuLayout.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return item;
    }

    private void showMenu(TextView item, String text, int icon) {
        // Text and icon replace each other: a text call passes icon 0, which clears the drawable,
        // and an icon call passes null text, which clears both the text and the tag.
        item.setTag(text);
        item.setText(text);
        Drawable drawable = 0 == icon ? null : ContextCompat.getDrawable(getContext(), icon);
        item.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Left-pointing chevron drawn with lines, used as the default navigation icon.
     */
    private static class BackDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        /**
         * size is the square side in px and stroke the line width in px; round caps and joins
         * soften the line ends and the tip.
         */
        BackDrawable(int color, int size, int stroke) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Points are fractions of the bounds: with 48×48 bounds the line runs from (29.76,
            // 9.6) to the tip at (14.4, 24) and back to (29.76, 38.4), a left-pointing chevron.
            float w = b.width();
            float h = b.height();
            path.reset();
            path.moveTo(b.left + w * 0.62f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.62f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Width and height are equal, so setCompoundDrawablesWithIntrinsicBounds gives the
            // icon square size×size bounds.
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            // Alpha and filter changes on the paint show on the next draw, which invalidateSelf
            // requests.
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Only thin strokes are painted, so the rest of the bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
