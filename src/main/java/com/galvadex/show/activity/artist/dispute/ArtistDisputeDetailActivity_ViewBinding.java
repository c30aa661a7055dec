/*
 * Connects the view fields of ArtistDisputeDetailActivity to the views of a layout, and
 * disconnects them again. The constructor looks up each id in source, checks the view's type and
 * stores it in the matching field of target. unbind sets the same fields to null and drops target.
 * Both field lists must stay in step with each other and with the activity's @BindView fields.
 */
package com.galvadex.show.activity.artist.dispute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class ArtistDisputeDetailActivity_ViewBinding<T extends ArtistDisputeDetailActivity> implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ArtistDisputeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has a different type, and
    // the quoted field name appears in the error. A layout without one of these ids therefore
    // fails at construction.
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.roleNameTv, "field 'roleNameTv'", TextView.class);
    target.roleTypeTv = Utils.findRequiredViewAsType(source, R.id.roleTypeTv, "field 'roleTypeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.disputeContentTv = Utils.findRequiredViewAsType(source, R.id.disputeContentTv, "field 'disputeContentTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.fromNameTv = Utils.findRequiredViewAsType(source, R.id.fromNameTv, "field 'fromNameTv'", TextView.class);
    target.fromProgressBar = Utils.findRequiredViewAsType(source, R.id.fromProgressBar, "field 'fromProgressBar'", ProgressBar.class);
    target.fromCountTv = Utils.findRequiredViewAsType(source, R.id.fromCountTv, "field 'fromCountTv'", TextView.class);
    target.toNameTv = Utils.findRequiredViewAsType(source, R.id.toNameTv, "field 'toNameTv'", TextView.class);
    target.toProgressBar = Utils.findRequiredViewAsType(source, R.id.toProgressBar, "field 'toProgressBar'", ProgressBar.class);
    target.toCountTv = Utils.findRequiredViewAsType(source, R.id.toCountTv, "field 'toCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeTv = null;
    target.avatarIv = null;
    target.roleNameTv = null;
    target.roleTypeTv = null;
    target.moneyTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.disputeContentTv = null;
    target.endTimeTv = null;
    target.resultTv = null;
    target.fromNameTv = null;
    target.fromProgressBar = null;
    target.fromCountTv = null;
    target.toNameTv = null;
    target.toProgressBar = null;
    target.toCountTv = null;

    this.target = null;
  }
}
