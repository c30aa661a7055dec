/*
 * Looks up the header's title, time and address views in the source view and assigns them to the
 * activity's fields. unbind nulls those fields and drops the target so that a second call is
 * detected. Binding happens on the UI thread and must finish before the fields are used.
 */
package com.galvadex.show.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Binds the title, time and address lines of JobDetailActivity's header. unbind() clears them and
 * may run only once.
 */
public class JobDetailActivity_ViewBinding<T extends JobDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JobDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is of another type. The
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.timeTv = null;
    target.addressTv = null;

    this.target = null;
  }
}
