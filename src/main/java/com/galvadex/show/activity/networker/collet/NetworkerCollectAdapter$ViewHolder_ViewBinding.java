/*
 * Looks up each view of one followed-star row by id and stores it in the matching field of a
 * NetworkerCollectAdapter.ViewHolder, then clears those fields on unbind. Every lookup is typed
 * and required: a missing id or a view of the wrong class fails, naming the quoted field. unbind
 * nulls target, so a second call throws.
 */
package com.galvadex.show.activity.networker.collet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class NetworkerCollectAdapter$ViewHolder_ViewBinding<T extends NetworkerCollectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NetworkerCollectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sexIv, "field 'sexIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.expireTv = Utils.findRequiredViewAsType(source, R.id.expireTv, "field 'expireTv'", TextView.class);
    // The divider here is typed as FrameLayout, so the layout's dividerView must be a FrameLayout
    // or the cast fails.
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.dividerView, "field 'dividerView'", FrameLayout.class);
    target.subscribeBtn = Utils.findRequiredViewAsType(source, R.id.subscribeBtn, "field 'subscribeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.sexIv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.expireTv = null;
    target.dividerView = null;
    target.subscribeBtn = null;

    this.target = null;
  }
}
