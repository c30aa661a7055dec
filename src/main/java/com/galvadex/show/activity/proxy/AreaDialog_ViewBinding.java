/*
 * Binds an AreaDialog to views found inside a given source view. Three of the dialog's text fields
 * are filled from the layout, and two buttons are wired so that taps call the dialog's cancel and
 * submit handlers. unbind reverses every step: it clears the fields, detaches both listeners and
 * drops the target, so calling it a second time throws.
 */
package com.galvadex.show.activity.proxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class AreaDialog_ViewBinding<T extends AreaDialog> implements Unbinder {
  protected T target;

  /**
   * Kept here because the target has no field for this button, and unbind still needs the view to
   * detach its listener.
   */
  private View cancelBtnView;

  private View submitBtnView;

  @UiThread
  public AreaDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // A view that is missing or of another type makes binding fail at this point, not at a later
    // use.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.agentNameTv = Utils.findRequiredViewAsType(source, R.id.agentNameTv, "field 'agentNameTv'", TextView.class);
    target.agentMobileTv = Utils.findRequiredViewAsType(source, R.id.agentMobileTv, "field 'agentMobileTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelClick'");
    cancelBtnView = view;
    // The debouncing listener stops rapid repeated taps from each calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.agentNameTv = null;
    target.agentMobileTv = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Cleared last, so it serves as the marker for the check above.
    this.target = null;
  }
}
