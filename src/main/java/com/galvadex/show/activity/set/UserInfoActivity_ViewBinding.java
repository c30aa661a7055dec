/*
 * Looks up the five detail views of UserInfoActivity by id and stores them in its fields, each
 * lookup failing if the view is absent or of another type. unbind nulls the fields so the activity
 * no longer holds the view tree.
 */
package com.galvadex.show.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;
import com.galvadex.show.view.EditItem;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can reach and clear the same fields later.
    this.target = target;

    target.nicknameItem = Utils.findRequiredViewAsType(source, R.id.nicknameItem, "field 'nicknameItem'", EditItem.class);
    target.sexItem = Utils.findRequiredViewAsType(source, R.id.sexItem, "field 'sexItem'", EditItem.class);
    target.birthdayItem = Utils.findRequiredViewAsType(source, R.id.birthdayItem, "field 'birthdayItem'", EditItem.class);
    target.cityItem = Utils.findRequiredViewAsType(source, R.id.cityItem, "field 'cityItem'", EditItem.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target doubles as the unbound marker, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nicknameItem = null;
    target.sexItem = null;
    target.birthdayItem = null;
    target.cityItem = null;
    target.detailTv = null;

    this.target = null;
  }
}
