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
  protected T target;

  private View view2131624876;

  private View view2131624875;

  private View view2131624877;

  private View view2131624833;

  private View view2131624881;

  private View view2131624879;

  private View view2131624880;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agreeCb, "field 'agreeCb'", CheckBox.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onLoginAction'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", AccentButton.class);
    view2131624876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.findPasswordBtn, "method 'onFindPasswordClick'");
    view2131624875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onRegisterClick'");
    view2131624877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'onWechatClick'");
    view2131624833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBtn, "method 'onQQClick'");
    view2131624881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocalBtn, "method 'onProtocalClick'");
    view2131624879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocal1Btn, "method 'onProtocal1Click'");
    view2131624880 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.agreeCb = null;
    target.mobileEt = null;
    target.passwordEt = null;
    target.loginBtn = null;

    view2131624876.setOnClickListener(null);
    view2131624876 = null;
    view2131624875.setOnClickListener(null);
    view2131624875 = null;
    view2131624877.setOnClickListener(null);
    view2131624877 = null;
    view2131624833.setOnClickListener(null);
    view2131624833 = null;
    view2131624881.setOnClickListener(null);
    view2131624881 = null;
    view2131624879.setOnClickListener(null);
    view2131624879 = null;
    view2131624880.setOnClickListener(null);
    view2131624880 = null;

    this.target = null;
  }
}
