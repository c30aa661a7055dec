/*
 * Connects the views of one row in BusinessEventAdapter to that row's ViewHolder using
 * ButterKnife. The constructor looks up eight views by id in the row view and stores them in the
 * holder's fields. unbind sets those fields back to null and may be called only once. No click
 * listeners are attached here; the adapter sets them each time it binds a row.
 */
package com.galvadex.show.activity.businessevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.PileLayout;
import com.galvadex.show.R;

public class BusinessEventAdapter$ViewHolder_ViewBinding<T extends BusinessEventAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs, after which it is null.
   */
  protected T target;

  @UiThread
  public BusinessEventAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row layout or the view has a
    // different type. The quoted text names the field in that error.
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.feeTotalTv = Utils.findRequiredViewAsType(source, R.id.feeTotalTv, "field 'feeTotalTv'", TextView.class);
    target.depositTv = Utils.findRequiredViewAsType(source, R.id.depositTv, "field 'depositTv'", TextView.class);
    target.artistPl = Utils.findRequiredViewAsType(source, R.id.artistPl, "field 'artistPl'", PileLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.payBtn, "field 'payBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeTv = null;
    target.feeTotalTv = null;
    target.depositTv = null;
    target.artistPl = null;
    target.statusTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.payBtn = null;

    this.target = null;
  }
}
