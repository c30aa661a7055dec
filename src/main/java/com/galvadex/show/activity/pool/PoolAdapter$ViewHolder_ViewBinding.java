/*
 * Fills the eight view fields of a PoolAdapter row holder from that row's inflated layout, and
 * clears them again in unbind. PoolAdapter.ViewHolder's constructor triggers this binding through
 * ButterKnife.bind.
 */
package com.galvadex.show.activity.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class PoolAdapter$ViewHolder_ViewBinding<T extends PoolAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoolAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws here with the
    // quoted field name in the message. The pool_item layout must therefore keep all eight ids
    // with these view types.
    target.avatarAIv = Utils.findRequiredViewAsType(source, R.id.avatarAIv, "field 'avatarAIv'", RoundImageView.class);
    target.avatarBIv = Utils.findRequiredViewAsType(source, R.id.avatarBIv, "field 'avatarBIv'", RoundImageView.class);
    target.nameATv = Utils.findRequiredViewAsType(source, R.id.nameATv, "field 'nameATv'", TextView.class);
    target.nameBTv = Utils.findRequiredViewAsType(source, R.id.nameBTv, "field 'nameBTv'", TextView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once. A second call finds target already null and throws instead of
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarAIv = null;
    target.avatarBIv = null;
    target.nameATv = null;
    target.nameBTv = null;
    target.themeTv = null;
    target.addressTv = null;
    target.timeTv = null;
    target.moneyTv = null;

    // Dropping the target last means the binding holds no reference to the holder afterwards.
    this.target = null;
  }
}
