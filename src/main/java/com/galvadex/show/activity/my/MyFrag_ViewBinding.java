/*
 * Connects a MyFrag instance to its inflated layout. The constructor looks up each annotated view
 * by id, writes it into the fragment's field, and wires the userInfoLl click to onUserInfoClick.
 * unbind reverses all of this, so the fragment's view fields are null afterwards and must not be
 * used until a new binding is made.
 */
package com.galvadex.show.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.auto.AutoGridView;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class MyFrag_ViewBinding<T extends MyFrag> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach its click listener.
     */
    private View userInfoLlView;

    @UiThread
    public MyFrag_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. A layout that drops
        // one of these ids therefore fails here, at bind time.
        target.userNumberTv = Utils.findRequiredViewAsType(source, R.id.userNumberTv, "field 'userNumberTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sexIv, "field 'sexIv'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
        target.userTypeTv = Utils.findRequiredViewAsType(source, R.id.userTypeTv, "field 'userTypeTv'", TextView.class);
        target.userSignTv = Utils.findRequiredViewAsType(source, R.id.userSignTv, "field 'userSignTv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", AutoGridView.class);
        target.labelFl = Utils.findRequiredViewAsType(source, R.id.labelFl, "field 'labelFl'", FlowLayout.class);

        View view = Utils.findRequiredView(source, R.id.userInfoLl, "method 'onUserInfoClick'");
        userInfoLlView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls onUserInfoClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfoClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userNumberTv = null;
        target.avatarIv = null;
        target.sexIv = null;
        target.userNameTv = null;
        target.userTypeTv = null;
        target.userSignTv = null;
        target.ratingBar = null;
        target.gridView = null;
        target.labelFl = null;

        // Clearing the listener removes the anonymous class, and with it that class's reference to
        // the target.
        userInfoLlView.setOnClickListener(null);
        userInfoLlView = null;

        this.target = null;
    }
}
