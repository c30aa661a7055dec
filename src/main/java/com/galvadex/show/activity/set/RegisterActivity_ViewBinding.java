/*
 * Binds RegisterActivity's two inputs and two buttons from a source view, setting the activity's
 * fields and routing button clicks to onGetCodeClick and onRegisterAction. Each lookup is
 * required, so a layout missing one of these ids fails in the constructor. unbind clears the
 * fields and both listeners and may run only once; a second call throws.
 */
package com.galvadex.show.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;
import com.galvadex.show.view.AccentButton;
import com.galvadex.show.view.TimeButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are also kept here, apart from the activity's typed fields, so unbind can
   * still detach the listeners after those fields are nulled.
   */
  private View getCodeBtnView;

  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn' and method 'onGetCodeClick'");
    // The same view serves as a typed field and as a click target, so it is found once and then
    // cast to TimeButton.
    target.getCodeBtn = Utils.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'", TimeButton.class);
    getCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onRegisterAction'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", AccentButton.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileEt = null;
    target.codeEt = null;
    target.getCodeBtn = null;
    target.registerBtn = null;

    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;

    this.target = null;
  }
}
