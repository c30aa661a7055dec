/*
 * Connects BeArtistActivity's form views and two click handlers to the laid-out views. The
 * constructor finds each required view by ID and assigns it to the activity's field. It also
 * attaches debouncing listeners that call onAvatarSelectClick and onSubmitClick, and keeps those
 * two clickable views. unbind nulls the fields, removes both listeners and drops the target, so a
 * second call throws.
 */
package com.galvadex.show.activity.be;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.view.EditItem;

public class BeArtistActivity_ViewBinding<T extends BeArtistActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View avatarLlView;

  private View submitBtnView;

  @UiThread
  public BeArtistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing ID or a mismatched view type fails here with an error naming the field.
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
    target.specialItem = Utils.findRequiredViewAsType(source, R.id.specialItem, "field 'specialItem'", EditItem.class);
    target.interestItem = Utils.findRequiredViewAsType(source, R.id.interestItem, "field 'interestItem'", EditItem.class);
    target.introduceItem = Utils.findRequiredViewAsType(source, R.id.introduceItem, "field 'introduceItem'", EditItem.class);
    target.labelFl = Utils.findRequiredViewAsType(source, R.id.labelFl, "field 'labelFl'", FlowLayout.class);
    // The description names the method the view is bound to and is used in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.avatarLl, "method 'onAvatarSelectClick'");
    avatarLlView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap on submit calls onSubmitClick only once.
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
    // The target is cleared at the end of unbind, so calling it a second time fails here.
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
    target.specialItem = null;
    target.interestItem = null;
    target.introduceItem = null;
    target.labelFl = null;

    // Removing the listeners stops them from calling into the activity after unbinding.
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
