/*
 * Provides a progress dialog that inflates x_progress_view, centers it in its window and uses the
 * BaseProgress style unless a theme is given. All three constructors call init(), so the setters
 * can assume the view, bar and container exist.
 */
package com.lib.core.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lib.core.R;

/**
 * 进度对话框
 */
public class BaseProgress extends Dialog {
    /**
     * 对话框布局
     */
    private View progressView;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 容器
     */
    private LinearLayout ll_dialog_container;

    public BaseProgress(Context context) {
        super(context, R.style.BaseProgress);
        init();
    }

    public BaseProgress(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BaseProgress(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        progressView = View.inflate(getContext(), R.layout.x_progress_view, null);
        progressBar = progressView.findViewById(R.id.progressBar);
        ll_dialog_container = progressView.findViewById(R.id.ll_dialog_container);
        // Gravity is set on the window attributes before the content view is attached, so the
        // dialog opens centered.
        getWindow().getAttributes().gravity = Gravity.CENTER;//居中显示
        setContentView(progressView);
    }

    /**
     * 设置背景
     */
    public void setBackground(Drawable drawable) {
        progressView.setBackground(drawable);
    }

    /**
     * 设置进度条
     */
    public void setIndeterminateDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    /**
     * 设置显示图片
     */
    public void addImageView(int res) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(res);
        // Each call appends another image to the container; none are removed.
        ll_dialog_container.addView(imageView);
    }

    /**
     * 设置进度条大小
     *
     * @param size 宽高一致
     */
    public void setProgressBarSize(int size) {
        // size, in pixels, is used for both width and height, and the new params are
        // RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        progressBar.setLayoutParams(layoutParams);
    }
}
