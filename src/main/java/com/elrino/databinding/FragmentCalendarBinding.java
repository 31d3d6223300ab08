/*
 * Exposes the calendar fragment's six views as public final fields, so callers reach btnEvents,
 * eventSpinner and the others without lookups. The protected constructor receives the views
 * already resolved and stores each once. The static inflate and bind methods create or attach the
 * binding for R.layout.fragment_calendar, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentCalendarBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned only in the constructor, so it always refers to the view in
   * the layout instance this binding wraps.
   */
  @NonNull
  public final Button btnEvents;

  @NonNull
  public final Button btnSpecialEvents;

  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final Spinner eventSpinner;

  @NonNull
  public final FloatingActionButton fabPlus;

  @NonNull
  public final TextView tvEventStatus;

  /**
   * Views arrive in the order of the field declarations, not in slot order;
   * FragmentCalendarBindingImpl matches each slot to its parameter.
   */
  protected FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEvents, Button btnSpecialEvents, RecyclerView eventRecyclerView, Spinner eventSpinner, FloatingActionButton fabPlus, TextView tvEventStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEvents = btnEvents;
    this.btnSpecialEvents = btnSpecialEvents;
    this.eventRecyclerView = eventRecyclerView;
    this.eventSpinner = eventSpinner;
    this.fabPlus = fabPlus;
    this.tvEventStatus = tvEventStatus;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added under root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and nothing is attached, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, R.layout.fragment_calendar, null, false, component);
  }

  public static FragmentCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding from ViewDataBinding.bind to FragmentCalendarBinding.
    return (FragmentCalendarBinding)bind(component, view, R.layout.fragment_calendar);
  }
}
