/*
 * Connects AccountActivity to its layout. The constructor looks up three TextViews and writes them
 * into the activity's fields, then attaches debouncing click listeners to three row views that
 * forward to the activity's click methods. The row views are kept in fields so that unbind can
 * detach those listeners later. unbind clears every reference and throws if it is called a second
 * time.
 */
package com.galvadex.show.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
    protected T target;

    private View businessLlView;
    private View artistLlView;
    private View networkerLlView;

    @UiThread
    public AccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has the wrong type; the quoted text names the
        // field in that error.
        target.businessTv = Utils.findRequiredViewAsType(source, R.id.businessTv, "field 'businessTv'", TextView.class);
        target.artistTv = Utils.findRequiredViewAsType(source, R.id.artistTv, "field 'artistTv'", TextView.class);
        target.networkerTv = Utils.findRequiredViewAsType(source, R.id.networkerTv, "field 'networkerTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.businessLl, "method 'onBusinessClick'");
        businessLlView = view;
        // The debouncing listener filters rapid repeated taps before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBusinessClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.artistLl, "method 'onArtistClick'");
        artistLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArtistClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.networkerLl, "method 'onNetworkerClick'");
        networkerLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNetworkerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.businessTv = null;
        target.artistTv = null;
        target.networkerTv = null;

        // Removing the listeners drops the anonymous classes that still hold the activity.
        businessLlView.setOnClickListener(null);
        businessLlView = null;
        artistLlView.setOnClickListener(null);
        artistLlView = null;
        networkerLlView.setOnClickListener(null);
        networkerLlView = null;

        // Cleared last, so a later unbind call hits the check above.
        this.target = null;
    }
}
