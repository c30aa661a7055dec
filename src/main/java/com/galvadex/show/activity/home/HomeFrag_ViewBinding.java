/*
 * Connects HomeFrag's annotated fields and click handlers to the views of its inflated layout. The
 * constructor looks up each required view by id and stores it in the target's field. It also keeps
 * references to the five clickable views and gives each one a debouncing listener that calls the
 * matching handler. unbind undoes all of this: it nulls the fields, removes the listeners and
 * drops the target. The constructor must run first, and a second unbind throws
 * IllegalStateException.
 */
package com.galvadex.show.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.auto.AutoListView;
import com.lib.core.widget.banner.Banner;
import com.lib.core.widget.image.NetworkImageView;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class HomeFrag_ViewBinding<T extends HomeFrag> implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is stored here so that unbind can remove its listener later.
   */
  private View messageBtnView;

  private View businessReleaseBtnView;

  private View artistLiveBtnView;

  private View inviteFriendBtnView;

  private View regionalAgentBtnView;

  @UiThread
  public HomeFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    // messageBtn is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.messageBtn, "field 'messageBtn' and method 'onMessageClick'");
    target.messageBtn = Utils.castView(view, R.id.messageBtn, "field 'messageBtn'", ImageButton.class);
    messageBtnView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap runs onMessageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.networkerAvatarIv = Utils.findRequiredViewAsType(source, R.id.networkerAvatarIv, "field 'networkerAvatarIv'", RoundImageView.class);
    target.networkerNameTv = Utils.findRequiredViewAsType(source, R.id.networkerNameTv, "field 'networkerNameTv'", TextView.class);
    target.networkerAgeTv = Utils.findRequiredViewAsType(source, R.id.networkerAgeTv, "field 'networkerAgeTv'", TextView.class);
    target.networkerFansTv = Utils.findRequiredViewAsType(source, R.id.networkerFansTv, "field 'networkerFansTv'", TextView.class);
    target.networkerNewsIv = Utils.findRequiredViewAsType(source, R.id.networkerNewsIv, "field 'networkerNewsIv'", NetworkImageView.class);
    target.networkerNewsTitleTv = Utils.findRequiredViewAsType(source, R.id.networkerNewsTitleTv, "field 'networkerNewsTitleTv'", TextView.class);
    target.networkerNewsTimeTv = Utils.findRequiredViewAsType(source, R.id.networkerNewsTimeTv, "field 'networkerNewsTimeTv'", TextView.class);
    target.activitiesLv = Utils.findRequiredViewAsType(source, R.id.activitiesLv, "field 'activitiesLv'", AutoListView.class);
    // businessReleaseBtn has no field, only a click method. Its view is kept only so that unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.businessReleaseBtn, "method 'onBusinessReleaseClick'");
    businessReleaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessReleaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.artistLiveBtn, "method 'onArtistLiveClick'");
    artistLiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArtistLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteFriendBtn, "method 'onInviteFriendClick'");
    inviteFriendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.regionalAgentBtn, "method 'onRegionalAgentClick'");
    regionalAgentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegionalAgentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.messageBtn = null;
    target.banner = null;
    target.networkerAvatarIv = null;
    target.networkerNameTv = null;
    target.networkerAgeTv = null;
    target.networkerFansTv = null;
    target.networkerNewsIv = null;
    target.networkerNewsTitleTv = null;
    target.networkerNewsTimeTv = null;
    target.activitiesLv = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // fragment no longer calls back into it.
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    businessReleaseBtnView.setOnClickListener(null);
    businessReleaseBtnView = null;
    artistLiveBtnView.setOnClickListener(null);
    artistLiveBtnView = null;
    inviteFriendBtnView.setOnClickListener(null);
    inviteFriendBtnView = null;
    regionalAgentBtnView.setOnClickListener(null);
    regionalAgentBtnView = null;

    // Clearing the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
