/*
 * Typed entry point for the fragment_category_sub layout, exposing its list view as
 * recyclerViewCategory. Each convenience factory fills in DataBindingUtil's default component and
 * forwards to its deprecated counterpart. That counterpart either inflates through
 * ViewDataBinding.inflateInternal or wraps an existing view through bind, and
 * FragmentCategorySubBindingImpl does the actual view lookup.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;

public abstract class FragmentCategorySubBinding extends ViewDataBinding {
  /**
   * Assigned once from the subclass's lookup and marked non-null, so callers can set an adapter or
   * layout manager without checks.
   */
  @NonNull
  public final RecyclerView recyclerViewCategory;

  protected FragmentCategorySubBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewCategory = recyclerViewCategory;
  }

  @NonNull
  public static FragmentCategorySubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategorySubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCategorySubBinding>inflateInternal(inflater, R.layout.fragment_category_sub, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategorySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategorySubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result stays detached and gets layout parameters only when a
    // container adds it.
    return ViewDataBinding.<FragmentCategorySubBinding>inflateInternal(inflater, R.layout.fragment_category_sub, null, false, component);
  }

  public static FragmentCategorySubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategorySubBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_category_sub; the base result is cast to this type.
    return (FragmentCategorySubBinding)bind(component, view, R.layout.fragment_category_sub);
  }
}
