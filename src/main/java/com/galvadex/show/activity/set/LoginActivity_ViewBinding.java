/*
 * Connects LoginActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id and assigns the four fields. It also wraps every button's handler in a
 * DebouncingOnClickListener, so quick repeated taps collapse into one call. It keeps its own
 * references to the seven clickable views so that unbind can detach their listeners. unbind then
 * nulls the activity's fields and its own references, and refuses a second call.
 */
package com.galvadex.show.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;
import com.galvadex.show.view.AccentButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View loginBtnView;

  private View findPasswordBtnView;

  private View registerBtnView;

  private View wechatBtnView;

  private View qqBtnView;

  private View protocalBtnView;

  private View protocal1BtnView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw, with the quoted field
    // description in the message.
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agreeCb, "field 'agreeCb'", CheckBox.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    // loginBtn is both a bound field and a click target, so it is found once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onLoginAction'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", AccentButton.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginAction();
      }
    });
    // The remaining buttons are bound for clicks only; none has a field on the activity.
    view = Utils.findRequiredView(source, R.id.findPasswordBtn, "method 'onFindPasswordClick'");
    findPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onRegisterClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'onWechatClick'");
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBtn, "method 'onQQClick'");
    qqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocalBtn, "method 'onProtocalClick'");
    protocalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocal1Btn, "method 'onProtocal1Click'");
    protocal1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocal1Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.agreeCb = null;
    target.mobileEt = null;
    target.passwordEt = null;
    target.loginBtn = null;

    // Each listener is removed before its reference is dropped, so no click reaches the activity
    // after unbinding.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    findPasswordBtnView.setOnClickListener(null);
    findPasswordBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;
    protocalBtnView.setOnClickListener(null);
    protocalBtnView = null;
    protocal1BtnView.setOnClickListener(null);
    protocal1BtnView = null;

    this.target = null;
  }
}
