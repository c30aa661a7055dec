/*
 * Binds the form's twelve annotated fields to views found by ID in the source view and wires two
 * debounced click listeners that call onAvatarSelectClick and onSubmitClick. unbind() undoes this
 * in reverse: it nulls the fields, detaches both listeners and drops the target, and a second call
 * throws.
 */
package com.galvadex.show.activity.be;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.view.EditItem;

public class BeNetworkerActivity_ViewBinding<T extends BeNetworkerActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach this view's click listener.
   */
  private View avatarLlView;

  private View submitBtnView;

  @UiThread
  public BeNetworkerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the ID is absent from the source view or the view has a
    // different type.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.nicknameItem = Utils.findRequiredViewAsType(source, R.id.nicknameItem, "field 'nicknameItem'", EditItem.class);
    target.cityItem = Utils.findRequiredViewAsType(source, R.id.cityItem, "field 'cityItem'", EditItem.class);
    target.birthdayItem = Utils.findRequiredViewAsType(source, R.id.birthdayItem, "field 'birthdayItem'", EditItem.class);
    target.sexItem = Utils.findRequiredViewAsType(source, R.id.sexItem, "field 'sexItem'", EditItem.class);
    target.phoneItem = Utils.findRequiredViewAsType(source, R.id.phoneItem, "field 'phoneItem'", EditItem.class);
    target.qqItem = Utils.findRequiredViewAsType(source, R.id.qqItem, "field 'qqItem'", EditItem.class);
    target.heightItem = Utils.findRequiredViewAsType(source, R.id.heightItem, "field 'heightItem'", EditItem.class);
    target.weightItem = Utils.findRequiredViewAsType(source, R.id.weightItem, "field 'weightItem'", EditItem.class);
    target.professionItem = Utils.findRequiredViewAsType(source, R.id.professionItem, "field 'professionItem'", EditItem.class);
    target.interestItem = Utils.findRequiredViewAsType(source, R.id.interestItem, "field 'interestItem'", EditItem.class);
    target.measurementsItem = Utils.findRequiredViewAsType(source, R.id.measurementsItem, "field 'measurementsItem'", EditItem.class);
    view = Utils.findRequiredView(source, R.id.avatarLl, "method 'onAvatarSelectClick'");
    avatarLlView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nicknameItem = null;
    target.cityItem = null;
    target.birthdayItem = null;
    target.sexItem = null;
    target.phoneItem = null;
    target.qqItem = null;
    target.heightItem = null;
    target.weightItem = null;
    target.professionItem = null;
    target.interestItem = null;
    target.measurementsItem = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the target.
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
