/*
 * Abstract binding for R.layout.activity_add_address. A subclass constructor finds the views and
 * passes them in, and this class keeps each one in a final public field for the screen to use. The
 * seven address strings live in protected @Bindable fields; their setters are abstract and left to
 * the concrete subclass, while the getters only return the fields. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The generated binding mapper then
 * decides which concrete class is built, such as the Impl or LargeImpl variant.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the add-address form: its views, and seven text variables bound two-way to the
 * address fields.
 */
public abstract class ActivityAddAddressBinding extends ViewDataBinding {
  /**
   * Each view field is filled once in the constructor from the inflated layout and never
   * reassigned. The field names follow the view ids in activity_add_address.
   */
  @NonNull
  public final AppBarLayout addAddressAppBar;

  @NonNull
  public final Toolbar addAddressToolbar;

  @NonNull
  public final RadioGroup addressTypeGroup;

  @NonNull
  public final MaterialButton btnSaveAddress;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etLandmark;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPinCode;

  @NonNull
  public final TextInputEditText etState;

  @NonNull
  public final TextInputEditText etStreet;

  @NonNull
  public final MaterialCardView materialCardView2;

  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonWork;

  @NonNull
  public final TextInputLayout textInputLayoutCity;

  @NonNull
  public final TextInputLayout textInputLayoutLandmark;

  @NonNull
  public final TextInputLayout textInputLayoutMobile;

  @NonNull
  public final TextInputLayout textInputLayoutName;

  @NonNull
  public final TextInputLayout textInputLayoutPinCode;

  @NonNull
  public final TextInputLayout textInputLayoutState;

  @NonNull
  public final TextInputLayout textInputLayoutStreet;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * All seven variables stay null until their setter runs, so a getter before that returns null,
   * not an empty string.
   */
  @Bindable
  protected String mCity;

  @Bindable
  protected String mPinCode;

  @Bindable
  protected String mState;

  @Bindable
  protected String mName;

  @Bindable
  protected String mMobile;

  @Bindable
  protected String mStreet;

  @Bindable
  protected String mLandmark;

  /**
   * View arguments come in alphabetic order of their ids, matching the field order.
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass tracks.
   */
  protected ActivityAddAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout addAddressAppBar,
      Toolbar addAddressToolbar,
      RadioGroup addressTypeGroup,
      MaterialButton btnSaveAddress,
      ConstraintLayout constraintLayout3,
      TextInputEditText etCity,
      TextInputEditText etLandmark,
      TextInputEditText etMobile,
      TextInputEditText etName,
      TextInputEditText etPinCode,
      TextInputEditText etState,
      TextInputEditText etStreet,
      MaterialCardView materialCardView2,
      RadioButton radioButtonHome,
      RadioButton radioButtonWork,
      TextInputLayout textInputLayoutCity,
      TextInputLayout textInputLayoutLandmark,
      TextInputLayout textInputLayoutMobile,
      TextInputLayout textInputLayoutName,
      TextInputLayout textInputLayoutPinCode,
      TextInputLayout textInputLayoutState,
      TextInputLayout textInputLayoutStreet,
      TextView textView12,
      TextView textView15,
      TextView toolbarTitle,
      View view2,
      View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAddressAppBar = addAddressAppBar;
    this.addAddressToolbar = addAddressToolbar;
    this.addressTypeGroup = addressTypeGroup;
    this.btnSaveAddress = btnSaveAddress;
    this.constraintLayout3 = constraintLayout3;
    this.etCity = etCity;
    this.etLandmark = etLandmark;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPinCode = etPinCode;
    this.etState = etState;
    this.etStreet = etStreet;
    this.materialCardView2 = materialCardView2;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonWork = radioButtonWork;
    this.textInputLayoutCity = textInputLayoutCity;
    this.textInputLayoutLandmark = textInputLayoutLandmark;
    this.textInputLayoutMobile = textInputLayoutMobile;
    this.textInputLayoutName = textInputLayoutName;
    this.textInputLayoutPinCode = textInputLayoutPinCode;
    this.textInputLayoutState = textInputLayoutState;
    this.textInputLayoutStreet = textInputLayoutStreet;
    this.textView12 = textView12;
    this.textView15 = textView15;
    this.toolbarTitle = toolbarTitle;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Abstract, like the six setters below, so how the value reaches mCity and the views is up to
   * the concrete subclass.
   */
  public abstract void setCity(@Nullable String city);

  @Nullable
  public String getCity() {
    // Reads only the field, not etCity, so it returns whatever the subclass last stored.
    return mCity;
  }

  public abstract void setPinCode(@Nullable String pinCode);

  @Nullable
  public String getPinCode() {
    return mPinCode;
  }

  public abstract void setState(@Nullable String state);

  @Nullable
  public String getState() {
    return mState;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setMobile(@Nullable String mobile);

  @Nullable
  public String getMobile() {
    return mMobile;
  }

  public abstract void setStreet(@Nullable String street);

  @Nullable
  public String getStreet() {
    return mStreet;
  }

  public abstract void setLandmark(@Nullable String landmark);

  @Nullable
  public String getLandmark() {
    return mLandmark;
  }

  /**
   * Uses DataBindingUtil's default component. As with LayoutInflater, root only supplies layout
   * params unless attachToRoot is true.
   */
  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload does the work: inflateInternal inflates the layout and returns the
   * binding its mapper builds for the resolved layout variant.
   */
  @NonNull
  @Deprecated
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAddressBinding>inflateInternal(inflater, R.layout.activity_add_address, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAddressBinding>inflateInternal(inflater, R.layout.activity_add_address, null, false, component);
  }

  /**
   * For a view already inflated from activity_add_address; uses the default component.
   */
  public static ActivityAddAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from this layout id.
    return (ActivityAddAddressBinding)bind(component, view, R.layout.activity_add_address);
  }
}
