/*
 * Typed entry point for recycler_filter_item_data_layout, exposing its CheckBox as filterCheckBox.
 * The short inflate and bind overloads supply DataBindingUtil's default component and defer to the
 * deprecated ones. Those go through ViewDataBinding.inflateInternal or bind with this layout id,
 * while RecyclerFilterItemDataLayoutBindingImpl locates the views.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;

public abstract class RecyclerFilterItemDataLayoutBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found by id and never null, so callers can read or
   * change its checked state directly.
   */
  @NonNull
  public final CheckBox filterCheckBox;

  protected RecyclerFilterItemDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox filterCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterCheckBox = filterCheckBox;
  }

  @NonNull
  public static RecyclerFilterItemDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false uses root only for layout parameters, as a RecyclerView adapter needs;
    // true adds the inflated row to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerFilterItemDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerFilterItemDataLayoutBinding>inflateInternal(inflater, R.layout.recycler_filter_item_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerFilterItemDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerFilterItemDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, layout parameters come only from whatever container later adds the view.
    return ViewDataBinding.<RecyclerFilterItemDataLayoutBinding>inflateInternal(inflater, R.layout.recycler_filter_item_data_layout, null, false, component);
  }

  public static RecyclerFilterItemDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerFilterItemDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from recycler_filter_item_data_layout; the base result is cast to
    // this type.
    return (RecyclerFilterItemDataLayoutBinding)bind(component, view, R.layout.recycler_filter_item_data_layout);
  }
}
