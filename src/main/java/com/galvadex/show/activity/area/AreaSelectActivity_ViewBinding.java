/*
 * Binds the two ListViews of an AreaSelectActivity from a view hierarchy and clears them again.
 * The constructor assigns both fields. unbind nulls them along with the target, so a second unbind
 * throws IllegalStateException.
 */
package com.galvadex.show.activity.area;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class AreaSelectActivity_ViewBinding<T extends AreaSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AreaSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.provinceLv = Utils.findRequiredViewAsType(source, R.id.provinceLv, "field 'provinceLv'", ListView.class);
    target.cityLv = Utils.findRequiredViewAsType(source, R.id.cityLv, "field 'cityLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.provinceLv = null;
    target.cityLv = null;

    this.target = null;
  }
}
