package com.galvadex.show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Binds the children that EditItem inflates from edit_item into itself. ButterKnife.bind(View)
 * passes the view as both target and source, so the ids are looked up among EditItem's own
 * children. unbind() clears the fields and may run only once.
 */
public class EditItem_ViewBinding<T extends EditItem> implements Unbinder {
  protected T target;

  @UiThread
  public EditItem_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.valueEt = Utils.findRequiredViewAsType(source, R.id.valueEt, "field 'valueEt'", EditText.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
    target.dividerFl = Utils.findRequiredViewAsType(source, R.id.dividerFl, "field 'dividerFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.valueEt = null;
    target.arrowIv = null;
    target.dividerFl = null;

    this.target = null;
  }
}
