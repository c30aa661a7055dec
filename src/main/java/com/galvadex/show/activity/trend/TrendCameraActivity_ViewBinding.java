/*
 * Binds the single camera view of TrendCameraActivity into its jCameraView field and clears it on
 * unbind.
 */
package com.galvadex.show.activity.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.galvadex.show.R;

public class TrendCameraActivity_ViewBinding<T extends TrendCameraActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrendCameraActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if R.id.jCameraView is absent or is not a JCameraView.
    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jCameraView, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jCameraView = null;

    this.target = null;
  }
}
