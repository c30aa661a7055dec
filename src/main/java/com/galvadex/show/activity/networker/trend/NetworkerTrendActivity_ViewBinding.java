/*
 * Binds the activity's header views. The constructor looks up each id in source with
 * Utils.findRequiredViewAsType and assigns the result straight into the target's fields; unbind
 * nulls those fields and then target. The quoted field names only feed the error raised when a
 * required view is missing or of the wrong type. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.galvadex.show.activity.networker.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class NetworkerTrendActivity_ViewBinding<T extends NetworkerTrendActivity> implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public NetworkerTrendActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.headLl = Utils.findRequiredViewAsType(source, R.id.headLl, "field 'headLl'", LinearLayout.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.fansTv = Utils.findRequiredViewAsType(source, R.id.fansTv, "field 'fansTv'", TextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
        target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the view tree.
        target.headLl = null;
        target.avatarIv = null;
        target.nameTv = null;
        target.fansTv = null;
        target.ageTv = null;
        target.heightTv = null;
        target.weightTv = null;

        this.target = null;
    }
}
