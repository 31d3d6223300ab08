/*
 * Typed entry point for recycler_filter_item_layout. It exposes no child views, so only the root
 * is reachable, through the base class. The default-component overloads forward to the deprecated
 * ones, which inflate through ViewDataBinding.inflateInternal or wrap an existing view through
 * bind. RecyclerFilterItemLayoutBindingImpl holds the root.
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

public abstract class RecyclerFilterItemLayoutBinding extends ViewDataBinding {
  protected RecyclerFilterItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecyclerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the row
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerFilterItemLayoutBinding>inflateInternal(inflater, R.layout.recycler_filter_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the view stays detached until a container adds it.
    return ViewDataBinding.<RecyclerFilterItemLayoutBinding>inflateInternal(inflater, R.layout.recycler_filter_item_layout, null, false, component);
  }

  public static RecyclerFilterItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerFilterItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from recycler_filter_item_layout; the base result is cast to this
    // type.
    return (RecyclerFilterItemLayoutBinding)bind(component, view, R.layout.recycler_filter_item_layout);
  }
}
