/*
 * Looks up the header views and contact button in the inflated layout and assigns them to the
 * activity's fields. It forwards clicks on the contact button and the info text to onContactClick
 * and onInfoClick through debouncing listeners. It keeps both clicked views so unbind can detach
 * them, clear the fields and mark itself cleared. A second unbind throws.
 */
package com.galvadex.show.activity.artist.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class ArtistTrendActivity_ViewBinding<T extends ArtistTrendActivity> implements Unbinder {

    /**
     * Set to null by unbind and checked there to detect a repeated unbind.
     */
    protected T target;
    private View contactBtnView;
    private View infoTvView;
    @UiThread
    public ArtistTrendActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has another type.
        // The quoted text names the field in that error.
        target.headFl = Utils.findRequiredViewAsType(source, R.id.headFl, "field 'headFl'", FrameLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
        target.labelFl = Utils.findRequiredViewAsType(source, R.id.labelFl, "field 'labelFl'", FlowLayout.class);
        // The contact button is both a field and a click target, so it is found once, cast to
        // Button for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.contactBtn, "field 'contactBtn' and method 'onContactClick'");
        target.contactBtn = Utils.castView(view, R.id.contactBtn, "field 'contactBtn'", Button.class);
        contactBtnView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap starts only one login or chat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactClick();
            }
        });
        // The info view has no field. It is only wired for clicks and kept for unbind.
        view = Utils.findRequiredView(source, R.id.infoTv, "method 'onInfoClick'");
        infoTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields stops the activity from holding views after unbind.
        target.headFl = null;
        target.avatarIv = null;
        target.nameTv = null;
        target.mobileTv = null;
        target.labelFl = null;
        target.contactBtn = null;

        // Detaching the listeners drops the views' references back to the activity.
        contactBtnView.setOnClickListener(null);
        contactBtnView = null;
        infoTvView.setOnClickListener(null);
        infoTvView = null;

        this.target = null;
    }
}
