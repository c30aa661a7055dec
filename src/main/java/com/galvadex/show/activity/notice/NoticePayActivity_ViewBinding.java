/*
 * Connects NoticePayActivity's views by id. The two text fields are looked up and assigned, and
 * the submit button gets a debouncing click listener that calls onSubmitClick. unbind reverses
 * this by clearing the fields, the listener and the target. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.galvadex.show.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class NoticePayActivity_ViewBinding<T extends NoticePayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View submitBtnView;

  @UiThread
  public NoticePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyTv = null;
    target.tipsTv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
