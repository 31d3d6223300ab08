/*
 * Abstract binding for R.layout.activity_category_details. A subclass constructor sets three final
 * view references once: the list, its title and the toolbar. The class declares no variables, so
 * it does nothing beyond handing out these views. Its static inflate and bind methods all end in
 * ViewDataBinding with this layout id, and the non-deprecated ones add DataBindingUtil's default
 * component.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;

public abstract class ActivityCategoryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoryDetailsRecyclerView;

  @NonNull
  public final TextView categoryDetailsTitle;

  @NonNull
  public final Toolbar categoryDetailsToolbar;

  /**
   * Views arrive in alphabetic order of their ids. The Impl passes 0 for _localFieldCount because
   * nothing is observed.
   */
  protected ActivityCategoryDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView categoryDetailsRecyclerView, TextView categoryDetailsTitle, Toolbar categoryDetailsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryDetailsRecyclerView = categoryDetailsRecyclerView;
    this.categoryDetailsTitle = categoryDetailsTitle;
    this.categoryDetailsToolbar = categoryDetailsToolbar;
  }

  /**
   * As with LayoutInflater, root only lends layout params unless attachToRoot is true.
   */
  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryDetailsBinding>inflateInternal(inflater, R.layout.activity_category_details, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view is neither attached nor given a parent's layout params.
   */
  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryDetailsBinding>inflateInternal(inflater, R.layout.activity_category_details, null, false, component);
  }

  public static ActivityCategoryDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_category_details.
    return (ActivityCategoryDetailsBinding)bind(component, view, R.layout.activity_category_details);
  }
}
