/*
 * Binds BusinessDetailActivity's annotated view fields to views found inside a source view, and
 * clears those fields on unbind. The constructor has to run before the activity uses the fields.
 * unbind may be called only once per instance.
 */
package com.galvadex.show.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class BusinessDetailActivity_ViewBinding<T extends BusinessDetailActivity> implements Unbinder {
    /**
     * Kept until unbind so the activity's fields can be cleared; null afterwards marks the binding
     * as cleared.
     */
    protected T target;

    @UiThread
    public BusinessDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup matches the R.id and the cast type of the field's @BindView. ButterKnife
        // throws if the view is missing or has the wrong type, and puts the quoted field name in
        // the error message.
        target.headLl = Utils.findRequiredViewAsType(source, R.id.headLl, "field 'headLl'", LinearLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sexIv, "field 'sexIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.eventNameTv = Utils.findRequiredViewAsType(source, R.id.eventNameTv, "field 'eventNameTv'", TextView.class);
        target.eventTimeTv = Utils.findRequiredViewAsType(source, R.id.eventTimeTv, "field 'eventTimeTv'", TextView.class);
        target.eventAddressTv = Utils.findRequiredViewAsType(source, R.id.eventAddressTv, "field 'eventAddressTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here at once instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops this activity's references to the views.
        target.headLl = null;
        target.avatarIv = null;
        target.sexIv = null;
        target.nameTv = null;
        target.numberTv = null;
        target.addressTv = null;
        target.ratingBar = null;
        target.eventNameTv = null;
        target.eventTimeTv = null;
        target.eventAddressTv = null;

        // Clearing target is what makes a later unbind fail the check above.
        this.target = null;
    }
}
