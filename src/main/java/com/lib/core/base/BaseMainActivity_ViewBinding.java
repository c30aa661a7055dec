package com.lib.core.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.R;
import com.lib.core.widget.bottombar.BottomBar;

/**
 * Binds BaseMainActivity's bottom bar (R2.id.bottomBar, the same id as R.id.bottomBar). It is built
 * on the UI thread, and unbind() must run exactly once.
 */
public class BaseMainActivity_ViewBinding<T extends BaseMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomBar = null;

    this.target = null;
  }
}
