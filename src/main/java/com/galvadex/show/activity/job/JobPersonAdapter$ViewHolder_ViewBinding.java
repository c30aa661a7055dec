/*
 * Fills a JobPersonAdapter row holder's six view fields from one inflated row and clears them on
 * unbind. Each row gets its own binding, created when the holder is built. The row has no click
 * handler here, so unbind only clears field references.
 */
package com.galvadex.show.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class JobPersonAdapter$ViewHolder_ViewBinding<T extends JobPersonAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public JobPersonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // dividerView is found as a plain View with no type check; the other five lookups also check
    // that the view is a TextView.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.applyBtn, "field 'applyBtn'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.countTv = null;
    target.remarkTv = null;
    target.applyBtn = null;

    this.target = null;
  }
}
