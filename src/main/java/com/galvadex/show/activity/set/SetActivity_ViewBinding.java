/*
 * Binds the settings screen's views into SetActivity fields and routes taps on the avatar row and
 * logout button to the activity's handlers. Each lookup throws if its view is missing or of
 * another type. unbind reverses every binding and may run only once, throwing on a second call.
 */
package com.galvadex.show.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.view.EditItem;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the avatar row's click listener later.
   */
  private View avatarLlView;

  private View logoutBtnView;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", RoundImageView.class);
    target.nicknameItem = Utils.findRequiredViewAsType(source, R.id.nicknameItem, "field 'nicknameItem'", EditItem.class);
    target.accountItem = Utils.findRequiredViewAsType(source, R.id.accountItem, "field 'accountItem'", EditItem.class);
    target.passwordItem = Utils.findRequiredViewAsType(source, R.id.passwordItem, "field 'passwordItem'", EditItem.class);
    view = Utils.findRequiredView(source, R.id.avatarLl, "method 'onAvatarSelectClick'");
    avatarLlView = view;
    // ButterKnife's debouncing listener swallows rapid repeat taps, so onAvatarSelectClick runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'onLogoutClick'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already released, so a second unbind fails fast instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nicknameItem = null;
    target.accountItem = null;
    target.passwordItem = null;

    // Listeners are detached before the view references are dropped, so the anonymous listeners no
    // longer keep the target reachable from the views.
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;

    this.target = null;
  }
}
