/*
 * Draws the image clipped to the largest circle centred in the view and, when a ring width above
 * zero is set, strokes a ring inside that circle's edge. init picks centre-crop only when the
 * attributes carry no scaleType, so a layout's own choice wins. Each setter changes the ring paint
 * or width and invalidates, so the next onDraw uses the new values.
 */
package com.lib.core.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Circular NetworkImageView (avatars) with an optional ring around it. Unless the layout sets a
 * scaleType, the image is centre-cropped into the circle.
 */
public class RoundImageView extends NetworkImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Path clip = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeWidth;

    public RoundImageView(Context context) {
        super(context);
        init(null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
        // A scaleType attribute counts even when its value equals the default; the one-argument
        // constructor passes no attributes and so always gets centre-crop.
        if (null == attrs || null == attrs.getAttributeValue(ANDROID_NS, "scaleType")) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * @param width ring width in px; 0 draws no ring
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = Math.max(0, width);
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side: a 200×120 view gives centre (100, 60) and radius 60. A
        // zero-sized view draws nothing, not even the image.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring to the saved count removes the circular clip before the ring is drawn.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0) {
            // The stroke is centred half a width inward so the whole ring stays inside the circle:
            // width 4 on radius 60 strokes at 58, covering 56 to 60.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
    }
}
