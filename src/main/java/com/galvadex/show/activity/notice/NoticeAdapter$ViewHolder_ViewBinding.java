/*
 * Connects the seven view fields of a NoticeAdapter.ViewHolder to the views of one inflated row,
 * and clears them again. The constructor looks up each id in the given source view and assigns the
 * result to the matching field. unbind nulls the same fields and then drops the target, so each
 * binding can be released only once.
 */
package com.galvadex.show.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class NoticeAdapter$ViewHolder_ViewBinding<T extends NoticeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails with an error naming the field if the id is missing
        // from the row layout or the view has another class. The layout ids and the holder's field
        // types must therefore stay in step.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.typeIv = Utils.findRequiredViewAsType(source, R.id.typeIv, "field 'typeIv'", ImageView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.scanCount = Utils.findRequiredViewAsType(source, R.id.scanCount, "field 'scanCount'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so the fields are never cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarIv = null;
        target.nameTv = null;
        target.typeIv = null;
        target.moneyTv = null;
        target.contentTv = null;
        target.scanCount = null;
        target.timeTv = null;

        this.target = null;
    }
}
