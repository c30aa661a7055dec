/*
 * Binds the ten view fields of EventDetailActivity to its inflated layout. Every lookup is
 * required and typed, so a missing id or a view of the wrong class fails during binding rather
 * than leaving a null field. unbind sets all ten fields back to null and then clears the target.
 * Calling unbind twice throws IllegalStateException.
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
public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind and checked at its start.
   */
  protected T target;

  @UiThread
  public EventDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Only the avatar is typed as RoundImageView, which is the type the activity needs for
    // setImageUrl.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.roleNameTv, "field 'roleNameTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.feeTv, "field 'feeTv'", TextView.class);
    target.feeContentTv = Utils.findRequiredViewAsType(source, R.id.feeContentTv, "field 'feeContentTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.statusIv, "field 'statusIv'", ImageView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means bindings were already removed, so a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.roleNameTv = null;
    target.companyTv = null;
    target.feeTv = null;
    target.feeContentTv = null;
    target.statusIv = null;
    target.themeTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.mobileTv = null;

    // Nulled last, after every field has been reset.
    this.target = null;
  }
}
