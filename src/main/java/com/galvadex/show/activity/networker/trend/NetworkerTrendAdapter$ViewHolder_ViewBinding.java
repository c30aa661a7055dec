/*
 * Binds one row of NetworkerTrendAdapter. The constructor, reached through the ButterKnife.bind
 * call in ViewHolder, looks up each row view in source and writes it into the holder's
 * package-private fields. The class name follows ButterKnife's outer$inner naming for the nested
 * ViewHolder, which is how bind finds it. unbind nulls every field and the target, and a second
 * call throws IllegalStateException.
 */
package com.galvadex.show.activity.networker.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.lib.core.widget.auto.AutoGridView;
import com.galvadex.show.R;

public class NetworkerTrendAdapter$ViewHolder_ViewBinding<T extends NetworkerTrendAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NetworkerTrendAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", AutoGridView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This null check is what makes a repeated unbind fail loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.monthTv = null;
        target.dayTv = null;
        target.contentTv = null;
        target.gridView = null;
        target.videoPlayer = null;
        target.deleteBtn = null;

        this.target = null;
    }
}
