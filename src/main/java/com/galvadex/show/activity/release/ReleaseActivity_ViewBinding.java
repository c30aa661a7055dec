/*
 * Binds ReleaseActivity's six view fields and five click handlers to views found in a source view,
 * and unbind reverses this. areaEt, startTimeEt and endTimeEt are both fields and click targets.
 * Each is looked up once, cast into its field, kept as a private view and given a debouncing
 * listener that calls its picker method. addBtn and submitBtn have no field on the target and are
 * held only here. unbind clears every target field, detaches all five listeners and clears target;
 * a second call throws.
 */
package com.galvadex.show.activity.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  protected T target;

  /**
   * These private references let unbind detach the listeners after the target's fields are already
   * cleared.
   */
  private View areaEtView;

  private View startTimeEtView;

  private View endTimeEtView;

  private View addBtnView;

  private View submitBtnView;

  @UiThread
  public ReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    View view;
    // One lookup serves both the field and the listener. The description names both so that a
    // missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.areaEt, "field 'areaEt' and method 'onAreaClick'");
    // castView fails here if the view is not an EditText.
    target.areaEt = Utils.castView(view, R.id.areaEt, "field 'areaEt'", EditText.class);
    areaEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClick();
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.startTimeEt, "field 'startTimeEt' and method 'onStartTimeClick'");
    target.startTimeEt = Utils.castView(view, R.id.startTimeEt, "field 'startTimeEt'", EditText.class);
    startTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeEt, "field 'endTimeEt' and method 'onEndTimeClick'");
    target.endTimeEt = Utils.castView(view, R.id.endTimeEt, "field 'endTimeEt'", EditText.class);
    endTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'onAddClick'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipTv = null;
    target.nameEt = null;
    target.areaEt = null;
    target.addressEt = null;
    target.startTimeEt = null;
    target.endTimeEt = null;

    areaEtView.setOnClickListener(null);
    areaEtView = null;
    startTimeEtView.setOnClickListener(null);
    startTimeEtView = null;
    endTimeEtView.setOnClickListener(null);
    endTimeEtView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Cleared last, so it serves as the marker for the check above.
    this.target = null;
  }
}
