/*
 * Creates or attaches the binding for R.layout.bottom_sheets_sort_layout. The inflate overloads
 * build a new view tree, while bind wraps a tree that already exists. Each overload without a
 * component argument supplies DataBindingUtil.getDefaultComponent() and delegates to its
 * deprecated counterpart, which calls the ViewDataBinding helpers.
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

public abstract class BottomSheetsSortLayoutBinding extends ViewDataBinding {
  /**
   * The constructor only forwards to ViewDataBinding; this type declares no view fields.
   */
  protected BottomSheetsSortLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomSheetsSortLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetsSortLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<BottomSheetsSortLayoutBinding>inflateInternal(inflater, R.layout.bottom_sheets_sort_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetsSortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetsSortLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Calls inflateInternal with a null parent and false, so nothing is attached and the root's
    // layout_ attributes get no parent parameters.
    return ViewDataBinding.<BottomSheetsSortLayoutBinding>inflateInternal(inflater, R.layout.bottom_sheets_sort_layout, null, false, component);
  }

  public static BottomSheetsSortLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetsSortLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general result of the base bind call to this binding type.
    return (BottomSheetsSortLayoutBinding)bind(component, view, R.layout.bottom_sheets_sort_layout);
  }
}
