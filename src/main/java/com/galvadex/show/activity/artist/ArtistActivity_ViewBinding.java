package com.galvadex.show.activity.artist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Binds ArtistActivity's title button and routes the back, address and filter clicks. It is built
 * on the UI thread, and unbind() must run exactly once.
 */
public class ArtistActivity_ViewBinding<T extends ArtistActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  private View backBtnView;

  private View addressBtnView;

  private View filterBtnView;

  @UiThread
  public ArtistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", TextView.class);
    backBtnView = view;
    // Clicks go through DebouncingOnClickListener, so a fast second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressBtn, "method 'onAddressClick'");
    addressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onFilterClick'");
    filterBtnView = view;
    // The clicked view is passed on, since the filter popup is anchored to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;

    // Removing the listeners drops the handlers' reference to target, so the views no longer hold
    // the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    addressBtnView.setOnClickListener(null);
    addressBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;

    this.target = null;
  }
}
