/*
 * Typed entry point for recycler_sort_item_layout, a layout with no id-bound child views, so only
 * the root is reachable through the base class. The short overloads add DataBindingUtil's default
 * component and forward to the deprecated ones. Those inflate through
 * ViewDataBinding.inflateInternal or wrap an existing view through bind, and
 * RecyclerSortItemLayoutBindingImpl keeps the root.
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

public abstract class RecyclerSortItemLayoutBinding extends ViewDataBinding {
  protected RecyclerSortItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecyclerSortItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Pass attachToRoot false for a RecyclerView row; true adds the inflated view to root
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerSortItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerSortItemLayoutBinding>inflateInternal(inflater, R.layout.recycler_sort_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerSortItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerSortItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned view carries no container layout parameters until it is
    // added.
    return ViewDataBinding.<RecyclerSortItemLayoutBinding>inflateInternal(inflater, R.layout.recycler_sort_item_layout, null, false, component);
  }

  public static RecyclerSortItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerSortItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from recycler_sort_item_layout; the base result is cast to this
    // type.
    return (RecyclerSortItemLayoutBinding)bind(component, view, R.layout.recycler_sort_item_layout);
  }
}
