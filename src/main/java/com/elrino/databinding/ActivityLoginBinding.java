/*
 * Holds the two text fields of activity_login together with the two string variables tied to them,
 * and provides static inflate and bind factories that create the concrete subclass through
 * ViewDataBinding. The getters read the stored values directly, while setting is left to the
 * subclass so it can mark the views dirty and schedule a rebind.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for the sign-in screen: the mobile and password fields, bound two-way to signinMobile and
 * signinPassword.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText singInMobileNo;

  @NonNull
  public final TextInputEditText singInPassword;

  /**
   * Written only by the subclass setters, which also run when the user edits the field; the value
   * stays null until one of them stores a value.
   */
  @Bindable
  protected String mSigninMobile;

  @Bindable
  protected String mSigninPassword;

  /**
   * Stores only the two fields; both variables start null and are filled through the subclass
   * setters.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText singInMobileNo, TextInputEditText singInPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singInMobileNo = singInMobileNo;
    this.singInPassword = singInPassword;
  }

  /**
   * Abstract so the concrete binding can record which variable changed and request a rebind;
   * callers can also reach it through setVariable.
   */
  public abstract void setSigninMobile(@Nullable String signinMobile);

  @Nullable
  public String getSigninMobile() {
    return mSigninMobile;
  }

  public abstract void setSigninPassword(@Nullable String signinPassword);

  @Nullable
  public String getSigninPassword() {
    return mSigninPassword;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns a binding for a view inflated from activity_login; the cast assumes that layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
