/*
 * Binds NoticeRedPacketActivity's submit button to its submitBtn field and sends its clicks to
 * onSubmitClick. The binding is made on the UI thread, and unbind() then clears the field and the
 * listener; it may run only once.
 */
package com.galvadex.show.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;
import com.galvadex.show.view.AccentButton;

public class NoticeRedPacketActivity_ViewBinding<T extends NoticeRedPacketActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.submitBtn so unbind can still detach the listener after it has cleared
   * the field.
   */
  private View submitBtnView;

  @UiThread
  public NoticeRedPacketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", AccentButton.class);
    submitBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so the result is set and the screen
    // finished only once.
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
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submitBtn = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
