/*
 * Assigns TrendAddActivity's text field and video player from the inflated view, failing if either
 * is missing or of another type. It nulls both on unbind, which throws if called a second time.
 */
package com.galvadex.show.activity.trend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.galvadex.show.R;

public class TrendAddActivity_ViewBinding<T extends TrendAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrendAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target is the only record that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.videoPlayer = null;

    this.target = null;
  }
}
