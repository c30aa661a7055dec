/*
 * Connects BeBusinessActivity's nine annotated view fields and two click methods to views in the
 * given layout root, and undoes the links in unbind. The constructor looks up each view by id,
 * assigns the fields, and attaches debounced listeners to the avatar row and the submit button;
 * those listeners call onAvatarSelectClick and onSubmitClick. unbind nulls the fields, removes
 * both listeners and clears target, so a second call throws.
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

public class BeBusinessActivity_ViewBinding<T extends BeBusinessActivity> implements Unbinder {
  protected T target;

  /**
   * The avatar row and submit button are kept only as views, so that unbind can detach their
   * listeners.
   */
  private View avatarLlView;

  private View submitBtnView;

  @UiThread
  public BeBusinessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.nicknameItem = Utils.findRequiredViewAsType(source, R.id.nicknameItem, "field 'nicknameItem'", EditItem.class);
    target.cityItem = Utils.findRequiredViewAsType(source, R.id.cityItem, "field 'cityItem'", EditItem.class);
    target.phoneItem = Utils.findRequiredViewAsType(source, R.id.phoneItem, "field 'phoneItem'", EditItem.class);
    target.qqItem = Utils.findRequiredViewAsType(source, R.id.qqItem, "field 'qqItem'", EditItem.class);
    target.wechatItem = Utils.findRequiredViewAsType(source, R.id.wechatItem, "field 'wechatItem'", EditItem.class);
    target.introduceItem = Utils.findRequiredViewAsType(source, R.id.introduceItem, "field 'introduceItem'", EditItem.class);
    target.remarkItem = Utils.findRequiredViewAsType(source, R.id.remarkItem, "field 'remarkItem'", EditItem.class);
    target.licenseItem = Utils.findRequiredViewAsType(source, R.id.licenseItem, "field 'licenseItem'", EditItem.class);
    // The avatar row has no field. Only its view is kept, and its click is forwarded to the
    // activity method.
    View view = Utils.findRequiredView(source, R.id.avatarLl, "method 'onAvatarSelectClick'");
    avatarLlView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap opens the camera only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // Submit is debounced too, which keeps a double tap from starting two registration chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nicknameItem = null;
    target.cityItem = null;
    target.phoneItem = null;
    target.qqItem = null;
    target.wechatItem = null;
    target.introduceItem = null;
    target.remarkItem = null;
    target.licenseItem = null;

    // Removing the listeners before dropping the references stops these views from calling back
    // into an unbound activity.
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
