/*
 * Connects the views of one row in BusinessEventApplyAdapter to that row's ViewHolder using
 * ButterKnife. The constructor looks up eleven views by id in the row view and stores them in the
 * holder's fields. unbind sets those fields back to null and may be called only once. Listeners
 * are not attached here; the adapter sets them each time it binds a row.
 */
package com.galvadex.show.activity.businessevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class BusinessEventApplyAdapter$ViewHolder_ViewBinding<T extends BusinessEventApplyAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null afterwards.
   */
  protected T target;

  @UiThread
  public BusinessEventApplyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type. The quoted text names the field in that error.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sexIv, "field 'sexIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.feeTv, "field 'feeTv'", TextView.class);
    target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.subsidyTv, "field 'subsidyTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    // The contact and status buttons are FrameLayouts used as tappable areas. The label of the
    // status button is the separate statusTv.
    target.contactBtn = Utils.findRequiredViewAsType(source, R.id.contactBtn, "field 'contactBtn'", FrameLayout.class);
    target.statusBtn = Utils.findRequiredViewAsType(source, R.id.statusBtn, "field 'statusBtn'", FrameLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.sexIv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.typeTv = null;
    target.feeTv = null;
    target.subsidyTv = null;
    target.remarkTv = null;
    target.contactBtn = null;
    target.statusBtn = null;
    target.statusTv = null;

    // Clearing the target is what lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
