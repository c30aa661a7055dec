/*
 * Connects a LabelManageActivity's submitBtn field to its view inside the given source, and routes
 * clicks on it to onSubmitClick through a debouncing listener. unbind reverses both steps.
 */
package com.galvadex.show.activity.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;
import com.galvadex.show.view.AccentButton;

public class LabelManageActivity_ViewBinding<T extends LabelManageActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  @UiThread
  public LabelManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no submitBtn view.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", AccentButton.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to AccentButton, because onSubmitClick reads the caption from
        // it.
        target.onSubmitClick(Utils.<AccentButton>castParam(p0, "doClick", 0, "onSubmitClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submitBtn = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
