/*
 * Assigns the activity's ViewPager field from the source view. unbind nulls that field and the
 * target, so a second call is caught. Binding happens on the UI thread before the pager is used.
 */
package com.galvadex.show.activity.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Binds PictureDetailActivity's image pager. unbind() clears it and may run only once.
 */
public class PictureDetailActivity_ViewBinding<T extends PictureDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id or that view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
