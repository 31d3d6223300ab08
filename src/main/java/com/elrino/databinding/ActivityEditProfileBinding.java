/*
 * Exposes the seven views of activity_edit_profile as typed final fields, with static factories
 * that inflate that layout or wrap an already inflated view, all ending in ViewDataBinding. No
 * bindable variables are declared, so the binding serves only for view lookup once a factory has
 * returned.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox brahminCheckBox;

  @NonNull
  public final ImageView ivProfileImg;

  @NonNull
  public final TextInputEditText userEmail;

  @NonNull
  public final TextView userLogoutProfile;

  @NonNull
  public final TextInputEditText userMobileNumber;

  @NonNull
  public final MaterialButton userSaveProfile;

  @NonNull
  public final ImageView userSelectImage;

  /**
   * Parameters follow alphabetical field order. ivProfileImg and userSelectImage share the
   * ImageView type, so swapped arguments would compile yet point each field at the other view.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox brahminCheckBox, ImageView ivProfileImg, TextInputEditText userEmail, TextView userLogoutProfile, TextInputEditText userMobileNumber, MaterialButton userSaveProfile, ImageView userSelectImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brahminCheckBox = brahminCheckBox;
    this.ivProfileImg = ivProfileImg;
    this.userEmail = userEmail;
    this.userLogoutProfile = userLogoutProfile;
    this.userMobileNumber = userMobileNumber;
    this.userSaveProfile = userSaveProfile;
    this.userSelectImage = userSelectImage;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params. The default component may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params until it is placed in a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  public static ActivityEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view inflated from activity_edit_profile; the cast assumes the
    // view came from that layout.
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
