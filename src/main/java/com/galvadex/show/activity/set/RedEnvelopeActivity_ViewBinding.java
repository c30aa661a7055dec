/*
 * Binds RedEnvelopeActivity's views from a source view and wires the submit button to
 * onSubmitClick, then undoes all of it in unbind. The constructor must run before the activity
 * touches its view fields. unbind clears the fields and the listener, and a second unbind throws.
 */
package com.galvadex.show.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.MoneyEditText;
import com.galvadex.show.R;

public class RedEnvelopeActivity_ViewBinding<T extends RedEnvelopeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because the activity holds no field for
   * this button.
   */
  private View submitBtnView;

  @UiThread
  public RedEnvelopeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.canCountTv = Utils.findRequiredViewAsType(source, R.id.canCountTv, "field 'canCountTv'", TextView.class);
    target.countEt = Utils.findRequiredViewAsType(source, R.id.countEt, "field 'countEt'", MoneyEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // The debouncing listener makes a fast double tap trigger onSubmitClick once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countTv = null;
    target.canCountTv = null;
    target.countEt = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
