/*
 * Looks up each view of one star-list row by id and stores it in the matching field of a
 * NetworkerAdapter.ViewHolder, then clears those fields on unbind. The constructor fills every
 * field before the holder is used. unbind nulls target, so it may run only once per binding.
 */
package com.galvadex.show.activity.networker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.NetworkImageView;
import com.galvadex.show.R;

public class NetworkerAdapter$ViewHolder_ViewBinding<T extends NetworkerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NetworkerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // dividerView is a plain View, so it is fetched untyped. The other fields go through
    // findRequiredViewAsType, which also casts the view. If an id is missing, ButterKnife fails
    // with the quoted field name.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", NetworkImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.collectCountTv = Utils.findRequiredViewAsType(source, R.id.collectCountTv, "field 'collectCountTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already cleared this binding, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.cardView = null;
    target.imageIv = null;
    target.nameTv = null;
    target.collectCountTv = null;
    target.ageTv = null;

    this.target = null;
  }
}
