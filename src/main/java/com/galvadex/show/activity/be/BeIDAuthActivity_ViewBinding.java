/*
 * Connects BeIDAuthActivity's six view fields and three click methods to views in the given layout
 * root, and undoes the links in unbind. frontIv and bankIv are both fields and click targets: each
 * is found once, cast to NetworkImageView for the field, and given a debounced listener that calls
 * the matching scan method. The submit button has only a listener. unbind nulls every field,
 * detaches all three listeners and clears target, so a second call throws.
 */
package com.galvadex.show.activity.be;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.core.widget.image.NetworkImageView;
import com.galvadex.show.R;

public class BeIDAuthActivity_ViewBinding<T extends BeIDAuthActivity> implements Unbinder {
  protected T target;

  /**
   * Views are kept only so unbind can detach their listeners.
   */
  private View frontIvView;

  private View bankIvView;

  private View submitBtnView;

  @UiThread
  public BeIDAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frontIv, "field 'frontIv' and method 'onIDFrontClick'");
    // castView checks the type of the view already found, so a single lookup serves both the field
    // and the click listener.
    target.frontIv = Utils.castView(view, R.id.frontIv, "field 'frontIv'", NetworkImageView.class);
    frontIvView = view;
    // Debounced, so a quick double tap does not launch the camera twice for the front side.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIDFrontClick();
      }
    });
    target.frontTipTv = Utils.findRequiredViewAsType(source, R.id.frontTipTv, "field 'frontTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bankIv, "field 'bankIv' and method 'onIDBackClick'");
    target.bankIv = Utils.castView(view, R.id.bankIv, "field 'bankIv'", NetworkImageView.class);
    bankIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIDBackClick();
      }
    });
    target.bankTipTv = Utils.findRequiredViewAsType(source, R.id.bankTipTv, "field 'bankTipTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    // The submit button has no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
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
    // target is nulled at the end of unbind, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frontIv = null;
    target.frontTipTv = null;
    target.bankIv = null;
    target.bankTipTv = null;
    target.nameTv = null;
    target.numberTv = null;

    // Detaching the listeners stops these views from calling into the activity after the bindings
    // are cleared.
    frontIvView.setOnClickListener(null);
    frontIvView = null;
    bankIvView.setOnClickListener(null);
    bankIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
