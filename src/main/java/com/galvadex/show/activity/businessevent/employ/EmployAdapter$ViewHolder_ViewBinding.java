/*
 * Binds the eleven row views of an EmployAdapter.ViewHolder from an inflated row and clears them
 * again on unbind. Every lookup is required, so the row layout must contain each id with a
 * compatible type, or the constructor throws an exception naming the field. No click bindings are
 * made here, because EmployAdapter sets its button listeners itself in getView.
 */
package com.galvadex.show.activity.businessevent.employ;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class EmployAdapter$ViewHolder_ViewBinding<T extends EmployAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmployAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view is cast to RoundImageView, so a plain ImageView with this id fails the type check.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sexIv, "field 'sexIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.feeTv, "field 'feeTv'", TextView.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btnLl, "field 'btnLl'", LinearLayout.class);
    // The button fields are FrameLayouts, not Buttons, so the layout must use containers of that
    // type under these ids.
    target.complaintBtn = Utils.findRequiredViewAsType(source, R.id.complaintBtn, "field 'complaintBtn'", FrameLayout.class);
    target.discussBtn = Utils.findRequiredViewAsType(source, R.id.discussBtn, "field 'discussBtn'", FrameLayout.class);
    target.statusLl = Utils.findRequiredViewAsType(source, R.id.statusLl, "field 'statusLl'", LinearLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a second unbind throws here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.sexIv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.typeTv = null;
    target.feeTv = null;
    target.btnLl = null;
    target.complaintBtn = null;
    target.discussBtn = null;
    target.statusLl = null;
    target.statusTv = null;

    // Clearing target is what arms the guard above for any further call.
    this.target = null;
  }
}
