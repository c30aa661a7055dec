package com.galvadex.show.activity.networker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Binds NetworkerSubscribeActivity's title and amount lines and routes payBtn clicks to onPayClick. It is built on
 * the UI thread, and unbind() must run exactly once.
 */
public class NetworkerSubscribeActivity_ViewBinding<T extends NetworkerSubscribeActivity> implements Unbinder {
  protected T target;

  private View payBtnView;

  @UiThread
  public NetworkerSubscribeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amountTv, "field 'amountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payBtn, "method 'onPayClick'");
    // The view is kept so unbind() can remove its listener later.
    payBtnView = view;
    // The debouncing listener drops a fast second tap, so one tap cannot send two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.amountTv = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;

    this.target = null;
  }
}
