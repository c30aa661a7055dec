/*
 * Wires PickerActivity's list field and its cancel click: the constructor finds both views in
 * source and keeps the cancel view, so that unbind() can later detach its listener and null the
 * list field.
 */
package com.lib.core.activity.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.R;
import com.lib.core.widget.auto.AutoListView;

/**
 * Binds PickerActivity's list and its cancel button. It is built on the UI thread, and unbind()
 * must run exactly once.
 */
public class PickerActivity_ViewBinding<T extends PickerActivity> implements Unbinder {
  protected T target;

  private View xxCancelView;

  @UiThread
  public PickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no listView or it is not an AutoListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.xx_cancel, "method 'onCancelClick'");
    xxCancelView = view;
    // Debounced, so a quick double tap does not call onCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    // Removing the listener drops its hold on target, so the cancel view no longer keeps the
    // activity reachable.
    xxCancelView.setOnClickListener(null);
    xxCancelView = null;

    this.target = null;
  }
}
