/*
 * Wires DiscussAddActivity to its layout. The constructor looks up the comment field. It gives
 * each of the five score buttons a debouncing click listener that calls onScoreClick. It then
 * collects the same five views, in order, into the buttons list. Each clickable view is kept in a
 * field so that unbind can detach its listener. unbind clears the activity's fields, removes the
 * listeners and drops the target. A second call throws IllegalStateException.
 */
package com.galvadex.show.activity.discuss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DiscussAddActivity_ViewBinding<T extends DiscussAddActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this button's listener; the same holds for the four fields
   * below.
   */
  private View radioButton1View;

  private View radioButton2View;

  private View radioButton3View;

  private View radioButton4View;

  private View radioButton5View;

  @UiThread
  public DiscussAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup fails at once if the id is missing from the layout or has
    // another type, rather than leaving the field null.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.radioButton1, "method 'onScoreClick'");
    radioButton1View = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a fast double tap calls onScoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "method 'onScoreClick'");
    radioButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "method 'onScoreClick'");
    radioButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4, "method 'onScoreClick'");
    radioButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton5, "method 'onScoreClick'");
    radioButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick(p0);
      }
    });
    // Built in id order 1 to 5, which gives the list indexes 0 to 4 used by resetButton.
    target.buttons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'buttons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'buttons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'buttons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'buttons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radioButton5, "field 'buttons'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.buttons = null;

    // Removing each listener keeps the view from holding on to the activity through the anonymous
    // listener.
    radioButton1View.setOnClickListener(null);
    radioButton1View = null;
    radioButton2View.setOnClickListener(null);
    radioButton2View = null;
    radioButton3View.setOnClickListener(null);
    radioButton3View = null;
    radioButton4View.setOnClickListener(null);
    radioButton4View = null;
    radioButton5View.setOnClickListener(null);
    radioButton5View = null;

    this.target = null;
  }
}
