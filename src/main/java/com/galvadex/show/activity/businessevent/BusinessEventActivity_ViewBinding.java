/*
 * Sets BusinessEventActivity's tab strip and pager from the given view tree when built, and clears
 * both in unbind. The target field is the only state: non-null while bound, null once released,
 * which is what the check in unbind tests.
 */
package com.galvadex.show.activity.businessevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.core.widget.auto.AutoTabLayout;
import com.galvadex.show.R;

/**
 * Binds BusinessEventActivity's tab strip and pager. Both ids are required in the layout; unbind() clears them and
 * may run only once.
 */
public class BusinessEventActivity_ViewBinding<T extends BusinessEventActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessEventActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or its view has another class, so layout
    // errors appear when binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AutoTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
