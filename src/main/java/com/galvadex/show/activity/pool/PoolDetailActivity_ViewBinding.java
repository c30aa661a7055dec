/*
 * Connects PoolDetailActivity to its layout: it fills eleven view fields and wires the two vote
 * labels and the submit button to the activity's two onSubmitClick overloads. unbind undoes all of
 * this. The three clickable views are kept in fields of their own, so unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.galvadex.show.activity.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

public class PoolDetailActivity_ViewBinding<T extends PoolDetailActivity> implements Unbinder {
  protected T target;

  private View voteATvView;

  private View voteBTvView;

  private View submitBtnView;

  @UiThread
  public PoolDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarAIv = Utils.findRequiredViewAsType(source, R.id.avatarAIv, "field 'avatarAIv'", RoundImageView.class);
    target.avatarBIv = Utils.findRequiredViewAsType(source, R.id.avatarBIv, "field 'avatarBIv'", RoundImageView.class);
    target.nameATv = Utils.findRequiredViewAsType(source, R.id.nameATv, "field 'nameATv'", TextView.class);
    target.nameBTv = Utils.findRequiredViewAsType(source, R.id.nameBTv, "field 'nameBTv'", TextView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // The vote A view is looked up once and used both as a field and as a click source. The cast
    // fails with the quoted field name if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.voteATv, "field 'voteATv' and method 'onSubmitClick'");
    target.voteATv = Utils.castView(view, R.id.voteATv, "field 'voteATv'", TextView.class);
    voteATvView = view;
    // Clicks pass through a debouncing listener, so a tap that arrives in quick succession after
    // another is ignored. The tapped view is forwarded so the handler can read its tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voteBTv, "field 'voteBTv' and method 'onSubmitClick'");
    target.voteBTv = Utils.castView(view, R.id.voteBTv, "field 'voteBTv'", TextView.class);
    voteBTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    // The submit button has no field in the activity. It only gets a listener, which calls the
    // no-argument overload.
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
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarAIv = null;
    target.avatarBIv = null;
    target.nameATv = null;
    target.nameBTv = null;
    target.themeTv = null;
    target.addressTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.contentTv = null;
    target.voteATv = null;
    target.voteBTv = null;

    // Listeners are removed from the kept views so they no longer call into the activity after
    // unbind.
    voteATvView.setOnClickListener(null);
    voteATvView = null;
    voteBTvView.setOnClickListener(null);
    voteBTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
