/*
 * Finds both list views in the source as required ListViews and assigns them to the activity;
 * unbind clears them and throws if called twice.
 */
package com.galvadex.show.activity.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class LabelSelectActivity_ViewBinding<T extends LabelSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LabelSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or is not a ListView.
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
