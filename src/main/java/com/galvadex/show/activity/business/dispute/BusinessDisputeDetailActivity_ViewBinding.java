/*
 * Connects BusinessDisputeDetailActivity to its layout using ButterKnife. The constructor looks up
 * each view by id in the source view, casts it to the field's type and stores it in the matching
 * field of the activity. It also routes clicks on the submit button to the activity's
 * onSubmitClick. unbind reverses all of this by clearing the fields and the click listener, and
 * may be called only once.
 */
package com.galvadex.show.activity.business.dispute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class BusinessDisputeDetailActivity_ViewBinding<T extends BusinessDisputeDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and set back to null by unbind; a null value is how unbind detects that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * The activity has no field for the submit button, so the button is kept here; otherwise unbind
   * could not remove its click listener.
   */
  private View submitBtnView;

  @UiThread
  public BusinessDisputeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted description names the field in that error.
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
    View view;
    // Here the description names the handler method rather than a field, because the button is
    // looked up only to attach a listener to it.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier click is still being
    // handled, so a fast double tap calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of touching fields that are already null.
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

    // Removing the listener drops the button's reference to the anonymous listener, and through it
    // to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
