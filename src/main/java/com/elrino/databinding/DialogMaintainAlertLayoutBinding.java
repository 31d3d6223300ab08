/*
 * Static entry points for the maintenance-alert dialog's binding: inflate builds
 * R.layout.dialog_maintain_alert_layout, and bind attaches to views already built from it.
 * Overloads without a component insert DataBindingUtil.getDefaultComponent() and delegate, so all
 * paths end in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;

public abstract class DialogMaintainAlertLayoutBinding extends ViewDataBinding {
  /**
   * This class declares no view fields, so the constructor only forwards the count and root to
   * ViewDataBinding.
   */
  protected DialogMaintainAlertLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogMaintainAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaintainAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree becomes a child of root. When it is false, root only
    // shapes the layout parameters.
    return ViewDataBinding.<DialogMaintainAlertLayoutBinding>inflateInternal(inflater, R.layout.dialog_maintain_alert_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMaintainAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaintainAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attaching, so the returned root stands alone until the caller adds
    // it somewhere.
    return ViewDataBinding.<DialogMaintainAlertLayoutBinding>inflateInternal(inflater, R.layout.dialog_maintain_alert_layout, null, false, component);
  }

  public static DialogMaintainAlertLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMaintainAlertLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding from ViewDataBinding.bind to this type.
    return (DialogMaintainAlertLayoutBinding)bind(component, view, R.layout.dialog_maintain_alert_layout);
  }
}
