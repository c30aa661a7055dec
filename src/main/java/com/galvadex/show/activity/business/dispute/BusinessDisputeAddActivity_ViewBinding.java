/*
 * Assigns BusinessDisputeAddActivity's text field from the view tree on construction and clears it
 * in unbind; a null target marks the binding as already released.
 */
package com.galvadex.show.activity.business.dispute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Binds the dispute text field of BusinessDisputeAddActivity. unbind() clears it and may run only
 * once.
 */
public class BusinessDisputeAddActivity_ViewBinding<T extends BusinessDisputeAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessDisputeAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an EditText, so a layout mismatch fails at
    // bind time.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;

    this.target = null;
  }
}
