/*
 * Exposes the apply button, two recycler views and the toolbar of activity_filter as typed final
 * fields, with static factories that inflate the layout or wrap an existing view through
 * ViewDataBinding. No variables are declared, so the binding is used only to reach those views.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnApplyFilter;

  @NonNull
  public final RecyclerView filterItemDataRecyclerView;

  @NonNull
  public final RecyclerView filterItemRecyclerView;

  @NonNull
  public final Toolbar filterToolbar;

  /**
   * Parameters are positional, in alphabetical field order. The two RecyclerView arguments share a
   * type, so swapping them would compile but bind each field to the other list.
   */
  protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnApplyFilter, RecyclerView filterItemDataRecyclerView, RecyclerView filterItemRecyclerView, Toolbar filterToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyFilter = btnApplyFilter;
    this.filterItemDataRecyclerView = filterItemDataRecyclerView;
    this.filterItemRecyclerView = filterItemRecyclerView;
    this.filterToolbar = filterToolbar;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null; root supplies layout params, and
    // attachToRoot decides whether the tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterBinding>inflateInternal(inflater, R.layout.activity_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterBinding>inflateInternal(inflater, R.layout.activity_filter, null, false, component);
  }

  public static ActivityFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from activity_filter; the layout id lets
    // ViewDataBinding choose the binding class.
    return (ActivityFilterBinding)bind(component, view, R.layout.activity_filter);
  }
}
