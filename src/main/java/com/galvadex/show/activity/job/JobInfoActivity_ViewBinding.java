/*
 * Binds JobInfoActivity's six read-only text views and four input fields, and connects its submit
 * button to onSubmitClick. The constructor fills the activity's package-visible fields straight
 * from the given root view, and unbind nulls them again. The submit button is also kept in this
 * object, because its listener has to be removed at unbind.
 */
package com.galvadex.show.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class JobInfoActivity_ViewBinding<T extends JobInfoActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  @UiThread
  public JobInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // mismatch fails at bind time with the field named.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.feeTv, "field 'feeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.feeEt = Utils.findRequiredViewAsType(source, R.id.feeEt, "field 'feeEt'", EditText.class);
    target.subsidyEt = Utils.findRequiredViewAsType(source, R.id.subsidyEt, "field 'subsidyEt'", EditText.class);
    target.subsidyRemarkEt = Utils.findRequiredViewAsType(source, R.id.subsidyRemarkEt, "field 'subsidyRemarkEt'", EditText.class);
    target.applyRemarkEt = Utils.findRequiredViewAsType(source, R.id.applyRemarkEt, "field 'applyRemarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // The debouncing listener ignores a quick second tap, so a double tap cannot send two
    // applications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views; any use of them after
    // unbind throws a NullPointerException.
    target.nameTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.typeTv = null;
    target.feeTv = null;
    target.contentTv = null;
    target.feeEt = null;
    target.subsidyEt = null;
    target.subsidyRemarkEt = null;
    target.applyRemarkEt = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
