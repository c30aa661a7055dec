/*
 * setImageUrl records the requested URL and shows the placeholder. It then either takes the bitmap
 * from the static cache or hands the work to a static thread pool, where load reads the bytes with
 * read, picks a power-of-two sample size from the bounds and decodes. The result is posted back to
 * the main thread and shown only if the URL field still holds the same URL. Zoom keeps its own
 * matrices, and its reset runs again whenever a drawable is set or the size changes.
 */
package com.lib.core.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.lib.core.util.LogUtil;
import com.lib.core.util.ThreadFactoryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ImageView that shows an image from an http(s) URL, a file:// URL or a local file path. The image
 * is read and decoded on a background thread and kept in a memory cache shared by all instances;
 * a later call replaces an earlier one still loading. With setSupportZoom(true) the image can be
 * zoomed by pinching or double tapping and moved by dragging, and a single tap still clicks.
 */
public class NetworkImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * At most three loads run at once; the unbounded queue holds the rest in order, so execute
     * does not reject a request.
     */
    private static final ExecutorService LOADER = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactoryBuilder());
    /**
     * The budget is an eighth of the heap limit in bytes, capped to an int: a 256 MB limit allows
     * 32 MB of bitmaps, the least recently used going first.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final ImageOptions options = new ImageOptions();
    private String url;
    /**
     * Null while zoom is off; each override below checks it before touching the matrices.
     */
    private Zoom zoom;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageOptions getOptions() {
        return options;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    /**
     * Shows defaultRes (if not 0) until the image has loaded, and keeps it when the URL is empty
     * or cannot be loaded.
     */
    public void setImageUrl(String url, int defaultRes) {
        this.url = url;
        // The old picture is replaced at once, so it is not left showing while the new one loads.
        if (0 != defaultRes) {
            setImageResource(defaultRes);
        } else {
            setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String key = url;
        // The option is read once here, so a later change does not affect this request.
        final boolean useCache = !options.isCacheInMemoryDisabled();
        if (useCache) {
            Bitmap cached = CACHE.get(key);
            if (null != cached) {
                setImageBitmap(cached);
                return;
            }
        }
        // Before the first layout the view has no size, so targetSize falls back to the screen's
        // larger side.
        final int maxSize = targetSize();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // A failed read or decode returns null and leaves the placeholder showing.
                final Bitmap bitmap = load(key, maxSize);
                if (null == bitmap) {
                    return;
                }
                // The bitmap is cached even if this view has since asked for another URL, so the
                // next request for it is a hit.
                if (useCache) {
                    CACHE.put(key, bitmap);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer call may have asked for another image meanwhile.
                        if (TextUtils.equals(key, NetworkImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a local file (or any URL setImageUrl accepts).
     */
    public void displayImage(String path) {
        setImageUrl(path);
    }

    /**
     * Turns pinch and double-tap zoom on or off.
     */
    public void setSupportZoom(boolean support) {
        // Zoom writes the image matrix, which needs MATRIX; turning zoom off sets FIT_CENTER
        // whatever type was used before.
        if (support) {
            if (null == zoom) {
                zoom = new Zoom();
            }
            setScaleType(ScaleType.MATRIX);
            zoom.reset();
        } else {
            zoom = null;
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new drawable has a new intrinsic size, so the fit is recomputed and any zoom dropped.
        super.setImageDrawable(drawable);
        if (null != zoom) {
            zoom.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != zoom) {
            zoom.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == zoom) {
            return super.onTouchEvent(event);
        }
        // With zoom on, every touch is consumed here and clicks come only from the single-tap
        // callback.
        return zoom.onTouchEvent(event);
    }

    /**
     * Largest side worth decoding: the view's size once known, else the screen's.
     */
    private int targetSize() {
        int size = Math.max(getWidth(), getHeight());
        if (size <= 0) {
            size = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
        }
        return size;
    }

    private static Bitmap load(String url, int maxSize) {
        try {
            byte[] data = read(url);
            if (null == data) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Decoding only the bounds reads the size without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int sample = 1;
            int largest = Math.max(bounds.outWidth, bounds.outHeight);
            // The sample doubles while one more halving still leaves the larger side at least
            // maxSize. Example: a 4000 px image with maxSize 1080: 4000/2 = 2000 passes, 4000/4 =
            // 1000 fails, so sample is 2 and the bitmap is 2000 px.
            while (maxSize > 0 && largest / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        } catch (IOException e) {
            LogUtil.e("NetworkImageView", url + ": " + e.getMessage());
            return null;
        } catch (OutOfMemoryError e) {
            LogUtil.e("NetworkImageView", url + ": out of memory");
            return null;
        }
    }

    private static byte[] read(String url) throws IOException {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(20000);
                connection.setInstanceFollowRedirects(true);
                // Any status outside 2xx is logged and gives no image.
                if (connection.getResponseCode() / 100 != 2) {
                    LogUtil.e("NetworkImageView", url + ": HTTP " + connection.getResponseCode());
                    return null;
                }
                in = connection.getInputStream();
            } else {
                String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
                File file = new File(path);
                if (!file.isFile()) {
                    LogUtil.e("NetworkImageView", "no such file " + path);
                    return null;
                }
                in = new FileInputStream(file);
            }
            // The whole body is kept in memory because it is decoded twice, once for bounds and
            // once for pixels.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream and the connection are closed on every path, early returns and read
            // errors included.
            if (null != in) {
                in.close();
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * Zoom and pan through the image matrix. The image starts fitted and centred; the scale stays
     * between 1x and 4x of the fitted size and the image is kept from leaving the view.
     */
    private class Zoom {
        private static final float MAX_SCALE = 4f;
        /**
         * Fit of the drawable into the padded view, set only by reset.
         */
        private final Matrix base = new Matrix();
        /**
         * Gestures on top of the fit, plus the edge corrections from apply.
         */
        private final Matrix user = new Matrix();
        private final Matrix draw = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        /**
         * Zoom relative to the fit, kept in step with the scale in user.
         */
        private float scale = 1f;

        Zoom() {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // The total is clamped to 1..4 and the factor recomputed from it: at scale 3.5
                    // a factor of 1.5 would give 5.25, so target is 4 and the factor applied is 4
                    // / 3.5, about 1.14.
                    float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                    factor = target / scale;
                    scale = target;
                    user.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    apply();
                    return true;
                }
            });
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event lets the detector go on to report taps and scrolls.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A single tap is confirmed only after the double-tap timeout, so the click
                    // never fires on the first half of a double tap.
                    performClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (scale > 1f) {
                        user.reset();
                        scale = 1f;
                    } else {
                        scale = 2f;
                        user.postScale(2f, 2f, e.getX(), e.getY());
                    }
                    apply();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (scale > 1f) {
                        // Drags pan only while zoomed; the distances are previous minus current,
                        // hence the negation.
                        user.postTranslate(-dx, -dy);
                        apply();
                    }
                    return true;
                }
            });
        }

        boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // While zoomed in, the parent (e.g. a ViewPager) must not take the drag.
            if (null != getParent()) {
                getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
            }
            return true;
        }

        /**
         * With no drawable, no intrinsic size or no laid-out size the fit stays the identity.
         */
        void reset() {
            user.reset();
            scale = 1f;
            base.reset();
            Drawable d = getDrawable();
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            if (null != d && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                RectF dst = new RectF(0, 0, vw, vh);
                base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
            apply();
        }

        private void apply() {
            draw.set(base);
            draw.postConcat(user);
            Drawable d = getDrawable();
            if (null != d) {
                // Keeps the image covering the view where it is larger, centred where smaller.
                RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                draw.mapRect(rect);
                int vw = getWidth() - getPaddingLeft() - getPaddingRight();
                int vh = getHeight() - getPaddingTop() - getPaddingBottom();
                float dx = fix(rect.left, rect.right, vw);
                float dy = fix(rect.top, rect.bottom, vh);
                if (dx != 0 || dy != 0) {
                    // The correction also goes into user, so the next gesture starts from the
                    // corrected place.
                    user.postTranslate(dx, dy);
                    draw.postTranslate(dx, dy);
                }
            }
            setImageMatrix(draw);
        }

        /**
         * Shift along one axis. With size 1000: an image 600 long at 100 is centred by (1000 -
         * 600) / 2 - 100 = 100; one 1500 long starting at 50 moves by -50; one ending at 900 moves
         * by 100.
         */
        private float fix(float start, float end, int size) {
            float length = end - start;
            if (length <= size) {
                return (size - length) / 2f - start;
            }
            if (start > 0) {
                return -start;
            }
            if (end < size) {
                return size - end;
            }
            return 0;
        }
    }
}
