/*
 * Fills the nine view fields of an EventAdapter.ViewHolder from one inflated event_item row. The
 * holder's constructor reaches it through ButterKnife.bind. Each lookup is required, so a layout
 * missing any of these ids fails during binding. unbind sets every field back to null and clears
 * the target. Calling it again throws IllegalStateException. The adapter shown never calls unbind,
 * so in practice the fields stay bound for as long as the row view lives.
 */
package com.galvadex.show.activity.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EventAdapter$ViewHolder_ViewBinding<T extends EventAdapter.ViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind relies on this.
   */
  protected T target;

  @UiThread
  public EventAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar must be a RoundImageView, since the adapter calls setImageUrl on it.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.roleNameTv, "field 'roleNameTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.feeTv, "field 'feeTv'", TextView.class);
    target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.subsidyTv, "field 'subsidyTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.statusIv, "field 'statusIv'", ImageView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.roleNameTv = null;
    target.companyTv = null;
    target.feeTv = null;
    target.subsidyTv = null;
    target.statusIv = null;
    target.themeTv = null;
    target.timeTv = null;
    target.addressTv = null;

    // Dropping the target last makes any further unbind call throw.
    this.target = null;
  }
}
