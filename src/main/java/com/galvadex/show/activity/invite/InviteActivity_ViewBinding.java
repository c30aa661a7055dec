/*
 * Connects InviteActivity's two share buttons to their click handlers and detaches them again. The
 * constructor looks up both buttons in the given root view and keeps them, so unbind can clear
 * their listeners later.
 */
package com.galvadex.show.activity.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  private View wechatBtnView;

  private View pyqBtnView;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no wechatBtn, so a layout missing either button fails at bind time
    // instead of on click.
    view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'onShareWechatClick'");
    wechatBtnView = view;
    // The debouncing listener ignores a rapid repeat click, so one tap cannot start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pyqBtn, "method 'onSharePyqClick'");
    pyqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharePyqClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
    pyqBtnView.setOnClickListener(null);
    pyqBtnView = null;

    this.target = null;
  }
}
