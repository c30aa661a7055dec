/*
 * Binds ReleaseAddJobActivity's four input fields and two click handlers to views found in a
 * source view. typeEt is both a field and a click target, so one lookup is cast into the field and
 * kept here to attach, and later detach, its debouncing listener. submitBtn has no field on the
 * target and is held only here. unbind clears the four fields, detaches both listeners and clears
 * target; a second call throws.
 */
package com.galvadex.show.activity.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.MoneyEditText;
import com.galvadex.show.R;

public class ReleaseAddJobActivity_ViewBinding<T extends ReleaseAddJobActivity> implements Unbinder {
  protected T target;

  private View typeEtView;

  private View submitBtnView;

  @UiThread
  public ReleaseAddJobActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.typeEt, "field 'typeEt' and method 'onTypeClick'");
    // castView fails here if the view is not an EditText.
    target.typeEt = Utils.castView(view, R.id.typeEt, "field 'typeEt'", EditText.class);
    typeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    target.countEt = Utils.findRequiredViewAsType(source, R.id.countEt, "field 'countEt'", EditText.class);
    // This must be a MoneyEditText, or binding fails at this point.
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'moneyEt'", MoneyEditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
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

    target.typeEt = null;
    target.countEt = null;
    target.moneyEt = null;
    target.contentEt = null;

    typeEtView.setOnClickListener(null);
    typeEtView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Cleared last, so it serves as the marker for the check above.
    this.target = null;
  }
}
