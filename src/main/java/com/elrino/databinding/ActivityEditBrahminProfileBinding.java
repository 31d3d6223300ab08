/*
 * Exposes the sixteen views of activity_edit_brahmin_profile as typed final fields and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * factory ends in ViewDataBinding, which creates the concrete binding; the constructor only stores
 * the views it is handed. No bindable variables are declared, so callers inflate or bind first and
 * then use the fields for view lookup.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityEditBrahminProfileBinding extends ViewDataBinding {
  /**
   * Like every view field here, this is assigned once in the constructor and never reassigned; the
   * subclass is expected to pass a view for every slot.
   */
  @NonNull
  public final AppCompatSpinner brahminStatusSpinner;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final TextInputEditText etBrahminDescription;

  @NonNull
  public final AppCompatSpinner etBrahminExperience;

  @NonNull
  public final TextInputEditText etBrahminQualification;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView pujaTypeRecyclerView;

  @NonNull
  public final AppCompatSpinner pujaTypeSpinner;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSpinner serviceAreaSpinner;

  @NonNull
  public final ConstraintLayout serviceLayout;

  @NonNull
  public final TextInputEditText state;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPujaTypeAdd;

  /**
   * Parameters are positional, in alphabetical order of field name, and _localFieldCount tells
   * ViewDataBinding how many observable fields to track. A subclass that passed two spinners in
   * swapped order would still compile, yet each field would hold the wrong view.
   */
  protected ActivityEditBrahminProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatSpinner brahminStatusSpinner, TextInputEditText city, TextInputEditText etBrahminDescription, AppCompatSpinner etBrahminExperience, TextInputEditText etBrahminQualification, ConstraintLayout linearLayout, RecyclerView pujaTypeRecyclerView, AppCompatSpinner pujaTypeSpinner, ScrollView scrollView, AppCompatSpinner serviceAreaSpinner, ConstraintLayout serviceLayout, TextInputEditText state, MaterialButton submitButton, TabLayout tabs, Toolbar toolbar, TextView tvPujaTypeAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brahminStatusSpinner = brahminStatusSpinner;
    this.city = city;
    this.etBrahminDescription = etBrahminDescription;
    this.etBrahminExperience = etBrahminExperience;
    this.etBrahminQualification = etBrahminQualification;
    this.linearLayout = linearLayout;
    this.pujaTypeRecyclerView = pujaTypeRecyclerView;
    this.pujaTypeSpinner = pujaTypeSpinner;
    this.scrollView = scrollView;
    this.serviceAreaSpinner = serviceAreaSpinner;
    this.serviceLayout = serviceLayout;
    this.state = state;
    this.submitButton = submitButton;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvPujaTypeAdd = tvPujaTypeAdd;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null when none was set; with
   * attachToRoot false the tree comes back detached, but its layout params still come from root.
   */
  @NonNull
  public static ActivityEditBrahminProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditBrahminProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_edit_brahmin_profile; the type argument only fixes the return
    // type of the shared helper.
    return ViewDataBinding.<ActivityEditBrahminProfileBinding>inflateInternal(inflater, R.layout.activity_edit_brahmin_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditBrahminProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the root view has no layout params until it is
    // placed, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditBrahminProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditBrahminProfileBinding>inflateInternal(inflater, R.layout.activity_edit_brahmin_profile, null, false, component);
  }

  public static ActivityEditBrahminProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditBrahminProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_edit_brahmin_profile; the layout id lets
    // ViewDataBinding pick the matching binding class.
    return (ActivityEditBrahminProfileBinding)bind(component, view, R.layout.activity_edit_brahmin_profile);
  }
}
