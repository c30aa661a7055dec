/*
 * Assigns NoticeDetailActivity's six view fields from the activity's layout and clears them in
 * unbind. There are no click handlers here, so unbinding only nulls fields and drops the target.
 */
package com.galvadex.show.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NoticeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or has another view class, rather
        // than leaving a null field for the loadData callback to hit.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would find target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarIv = null;
        target.nameTv = null;
        target.moneyTv = null;
        target.contentTv = null;
        target.timeTv = null;
        target.detailTv = null;

        this.target = null;
    }
}
