/*
 * Binds RegisterPasswordActivity's two password inputs and register button from a source view, and
 * routes debounced button clicks to onRegisterAction. Missing ids fail in the constructor. unbind
 * nulls the three fields, removes the listener, and throws if called again.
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

public class RegisterPasswordActivity_ViewBinding<T extends RegisterPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button view so unbind can clear its listener after target.registerBtn has been set
   * to null.
   */
  private View registerBtnView;

  @UiThread
  public RegisterPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.password2Et = Utils.findRequiredViewAsType(source, R.id.password2Et, "field 'password2Et'", EditText.class);
    View view;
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
    // A null target means unbind already ran, so a repeated unbind is refused rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordEt = null;
    target.password2Et = null;
    target.registerBtn = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;

    this.target = null;
  }
}
