/*
 * Declares the sign-up screen's data-binding contract for the activity_singup layout. It holds one
 * final reference per view in that layout and six bindable String values (mobile, email, password,
 * first and last name, referral code). It exposes getters for those values and leaves their
 * setters abstract for a subclass. Static inflate and bind factories hand the layout id to
 * ViewDataBinding, which builds the concrete binding; that binding runs the constructor below,
 * which stores every view reference.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract base: callers use it through the static factories and the typed view fields, while a
 * subclass supplies the setters that push values into the edit fields.
 */
public abstract class ActivitySingupBinding extends ViewDataBinding {
  @NonNull
  public final TextView gotoSingIn;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineHorizontal25;

  @NonNull
  public final Guideline guidelineHorizontal75;

  @NonNull
  public final Guideline guidelineHorizontalCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineVerticalCenter;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextInputEditText referelCode;

  @NonNull
  public final TextInputLayout referelLayout;

  @NonNull
  public final MaterialButton singUpButton;

  @NonNull
  public final TextInputEditText singUpEmail;

  @NonNull
  public final TextInputEditText singUpFirstName;

  @NonNull
  public final TextInputEditText singUpLastName;

  @NonNull
  public final TextInputEditText singUpMobile;

  @NonNull
  public final TextInputEditText singUpPassword;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  @NonNull
  public final TextInputLayout textInputLayoutFirstName;

  @NonNull
  public final TextInputLayout textInputLayoutLastName;

  @NonNull
  public final TextInputLayout textInputLayoutMobile;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView19;

  @Bindable
  protected String mSignUpMobile;

  @Bindable
  protected String mSignupEmail;

  @Bindable
  protected String mSignupPassword;

  @Bindable
  protected String mLastName;

  @Bindable
  protected String mReferralcode;

  @Bindable
  protected String mFirstName;

  /**
   * Receives the already-located views and stores each in a final field, so a binding keeps the
   * same view objects for its lifetime; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivitySingupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gotoSingIn, Guideline guidelineBottom, Guideline guidelineHorizontal25,
      Guideline guidelineHorizontal75, Guideline guidelineHorizontalCenter,
      Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop,
      Guideline guidelineVerticalCenter, ImageView imageView4, TextInputEditText referelCode,
      TextInputLayout referelLayout, MaterialButton singUpButton, TextInputEditText singUpEmail,
      TextInputEditText singUpFirstName, TextInputEditText singUpLastName,
      TextInputEditText singUpMobile, TextInputEditText singUpPassword,
      TextInputLayout textInputLayoutEmail, TextInputLayout textInputLayoutFirstName,
      TextInputLayout textInputLayoutLastName, TextInputLayout textInputLayoutMobile,
      TextInputLayout textInputLayoutPassword, TextView textView10, TextView textView11,
      TextView textView19) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoSingIn = gotoSingIn;
    this.guidelineBottom = guidelineBottom;
    this.guidelineHorizontal25 = guidelineHorizontal25;
    this.guidelineHorizontal75 = guidelineHorizontal75;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineVerticalCenter = guidelineVerticalCenter;
    this.imageView4 = imageView4;
    this.referelCode = referelCode;
    this.referelLayout = referelLayout;
    this.singUpButton = singUpButton;
    this.singUpEmail = singUpEmail;
    this.singUpFirstName = singUpFirstName;
    this.singUpLastName = singUpLastName;
    this.singUpMobile = singUpMobile;
    this.singUpPassword = singUpPassword;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutLastName = textInputLayoutLastName;
    this.textInputLayoutMobile = textInputLayoutMobile;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView19 = textView19;
  }

  /**
   * Left abstract so the subclass decides how a new value is recorded and reaches the singUpMobile
   * field; the same holds for the five setters below.
   */
  public abstract void setSignUpMobile(@Nullable String signUpMobile);

  @Nullable
  public String getSignUpMobile() {
    return mSignUpMobile;
  }

  public abstract void setSignupEmail(@Nullable String signupEmail);

  @Nullable
  public String getSignupEmail() {
    return mSignupEmail;
  }

  public abstract void setSignupPassword(@Nullable String signupPassword);

  @Nullable
  public String getSignupPassword() {
    return mSignupPassword;
  }

  public abstract void setLastName(@Nullable String lastName);

  @Nullable
  public String getLastName() {
    return mLastName;
  }

  public abstract void setReferralcode(@Nullable String referralcode);

  @Nullable
  public String getReferralcode() {
    return mReferralcode;
  }

  public abstract void setFirstName(@Nullable String firstName);

  @Nullable
  public String getFirstName() {
    return mFirstName;
  }

  /**
   * Convenience overload: supplies DataBindingUtil's default component and delegates to the
   * four-argument form.
   */
  @NonNull
  public static ActivitySingupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_singup through ViewDataBinding; root and attachToRoot keep their
    // usual LayoutInflater meaning, so a null root gives a detached hierarchy.
    return ViewDataBinding.<ActivitySingupBinding>inflateInternal(inflater, R.layout.activity_singup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root view is never attached to any
    // container.
    return ViewDataBinding.<ActivitySingupBinding>inflateInternal(inflater, R.layout.activity_singup, null, false, component);
  }

  public static ActivitySingupBinding bind(@NonNull View view) {
    // Binds a view hierarchy that already exists instead of inflating a new one, again with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingupBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the view and layout id to ViewDataBinding.bind; the result is cast to this type, so a
    // binding of another type would fail the cast.
    return (ActivitySingupBinding)bind(component, view, R.layout.activity_singup);
  }
}
