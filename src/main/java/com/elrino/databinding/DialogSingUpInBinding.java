/*
 * Abstract data binding for the dialog_sing_up_in layout. It exposes the layout's 24 views as
 * final fields and declares seven @Bindable string variables for the sign-in and sign-up inputs.
 * Setters for these variables are abstract, while getters read protected fields, so a subclass
 * setter must write the field for its getter to return it. The static inflate and bind overloads
 * pass the layout's resource id to the ViewDataBinding helpers, which return a concrete subclass
 * instance. A subclass locates the views and passes them to the protected constructor.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;
import com.google.android.material.button.MaterialButton;

public abstract class DialogSingUpInBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSingIn;

  @NonNull
  public final MaterialButton btnSingInInd;

  @NonNull
  public final Button btnSingUp;

  @NonNull
  public final MaterialButton btnSingUpInd;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordSingin;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPhoneSingin;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final LinearLayout loginBottomIndicatorLayout;

  @NonNull
  public final LinearLayout loginButtonLayout;

  @NonNull
  public final ViewFlipper loginViewFlipperLayout;

  @NonNull
  public final CheckBox singUpCheck;

  @NonNull
  public final ConstraintLayout singinLayout;

  @NonNull
  public final ConstraintLayout singupLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View viewSinginInd;

  @NonNull
  public final View viewSingupInd;

  @Bindable
  protected String mSigninMobile;

  /**
   * Holds the sign-in password as a plain String for as long as the binding is alive.
   */
  @Bindable
  protected String mSigninPassword;

  @Bindable
  protected String mFirstName;

  @Bindable
  protected String mLastName;

  @Bindable
  protected String mSignupEmail;

  @Bindable
  protected String mSignUpMobile;

  /**
   * Holds the sign-up password text. It is kept apart from mSigninPassword, so the two forms carry
   * separate values.
   */
  @Bindable
  protected String mSignupPassword;

  /**
   * The views arrive already located and typed by a subclass. _localFieldCount tells the base
   * class how many observable local fields to track.
   */
  protected DialogSingUpInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSingIn, MaterialButton btnSingInInd, Button btnSingUp, MaterialButton btnSingUpInd,
      EditText etEmail, EditText etFirstName, EditText etLastName, EditText etPassword,
      EditText etPasswordSingin, EditText etPhone, EditText etPhoneSingin, TextView forgotPassword,
      LinearLayout loginBottomIndicatorLayout, LinearLayout loginButtonLayout,
      ViewFlipper loginViewFlipperLayout, CheckBox singUpCheck, ConstraintLayout singinLayout,
      ConstraintLayout singupLayout, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4, View viewSinginInd, View viewSingupInd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSingIn = btnSingIn;
    this.btnSingInInd = btnSingInInd;
    this.btnSingUp = btnSingUp;
    this.btnSingUpInd = btnSingUpInd;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPasswordSingin = etPasswordSingin;
    this.etPhone = etPhone;
    this.etPhoneSingin = etPhoneSingin;
    this.forgotPassword = forgotPassword;
    this.loginBottomIndicatorLayout = loginBottomIndicatorLayout;
    this.loginButtonLayout = loginButtonLayout;
    this.loginViewFlipperLayout = loginViewFlipperLayout;
    this.singUpCheck = singUpCheck;
    this.singinLayout = singinLayout;
    this.singupLayout = singupLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.viewSinginInd = viewSinginInd;
    this.viewSingupInd = viewSingupInd;
  }

  /**
   * Abstract so the concrete binding can store the value, flag the expression that uses it and
   * request a rebind. The getter below only returns the stored field.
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

  public abstract void setFirstName(@Nullable String firstName);

  @Nullable
  public String getFirstName() {
    return mFirstName;
  }

  public abstract void setLastName(@Nullable String lastName);

  @Nullable
  public String getLastName() {
    return mLastName;
  }

  /**
   * Paired with getSignupEmail, which returns whatever the implementation of this setter last
   * stored in mSignupEmail.
   */
  public abstract void setSignupEmail(@Nullable String signupEmail);

  @Nullable
  public String getSignupEmail() {
    return mSignupEmail;
  }

  /**
   * Separate from setSigninMobile, so the sign-up and sign-in forms each keep their own mobile
   * value.
   */
  public abstract void setSignUpMobile(@Nullable String signUpMobile);

  @Nullable
  public String getSignUpMobile() {
    return mSignUpMobile;
  }

  public abstract void setSignupPassword(@Nullable String signupPassword);

  @Nullable
  public String getSignupPassword() {
    return mSignupPassword;
  }

  /**
   * Uses the component registered through DataBindingUtil.setDefaultComponent, which may be null.
   */
  @NonNull
  public static DialogSingUpInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because of the explicit component argument. The non-deprecated overloads reach it
   * with the default component.
   */
  @NonNull
  @Deprecated
  public static DialogSingUpInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_sing_up_in and returns the matching subclass. root and attachToRoot act as
    // in LayoutInflater.inflate.
    return ViewDataBinding.<DialogSingUpInBinding>inflateInternal(inflater, R.layout.dialog_sing_up_in, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSingUpInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload without a parent. The other single-parent overload passes the default
   * component here.
   */
  @NonNull
  @Deprecated
  public static DialogSingUpInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container.
    // No layout params from a parent are applied.
    return ViewDataBinding.<DialogSingUpInBinding>inflateInternal(inflater, R.layout.dialog_sing_up_in, null, false, component);
  }

  /**
   * For a view that was inflated from this layout earlier.
   */
  public static DialogSingUpInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSingUpInBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class result, which is valid only for a view inflated from dialog_sing_up_in.
    return (DialogSingUpInBinding)bind(component, view, R.layout.dialog_sing_up_in);
  }
}
