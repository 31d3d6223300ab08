/*
 * Declares the view holder for the brahmin-create layout. It keeps one public final reference per
 * identified view, each set once in the constructor, and offers static factories that either
 * inflate the layout or bind to a root that is already inflated. The inflate and bind calls pass
 * the work to ViewDataBinding with R.layout.activity_brahmin_create, and a concrete subclass
 * supplies the views and the rebind logic. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract because ViewDataBinding leaves the rebinding methods to a subclass. Callers get an
 * instance only through inflate or bind.
 */
@SuppressWarnings({"unchecked","deprecation"})
public abstract class ActivityBrahminCreateBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout AppBarLayout;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText etBrahminDescription;

  @NonNull
  public final AppCompatSpinner etBrahminExperience;

  @NonNull
  public final TextInputEditText etBrahminQualification;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineHorizontalCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineVerticalCenter;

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
  public final MaterialCardView serviceAreaSpinnerLayout;

  @NonNull
  public final ConstraintLayout serviceLayout;

  @NonNull
  public final TextInputEditText state;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextInputLayout textInputLayoutMobile01;

  @NonNull
  public final TextInputLayout textInputLayoutMobile02;

  @NonNull
  public final MaterialCardView textInputLayoutMobile03;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPujaTypeAdd;

  // Stores each view exactly as given and checks none of them for null, so the @NonNull promise on
  // each field depends on the subclass passing every view. _localFieldCount goes to
  // ViewDataBinding, which uses it to size its tracking of observable fields.
  protected ActivityBrahminCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout AppBarLayout, TextInputEditText city, TextInputLayout cityLayout,
      TextInputEditText etBrahminDescription, AppCompatSpinner etBrahminExperience,
      TextInputEditText etBrahminQualification, Guideline guidelineBottom,
      Guideline guidelineHorizontalCenter, Guideline guidelineLeft, Guideline guidelineRight,
      Guideline guidelineTop, Guideline guidelineVerticalCenter, ConstraintLayout linearLayout,
      RecyclerView pujaTypeRecyclerView, AppCompatSpinner pujaTypeSpinner, ScrollView scrollView,
      AppCompatSpinner serviceAreaSpinner, MaterialCardView serviceAreaSpinnerLayout,
      ConstraintLayout serviceLayout, TextInputEditText state, TextInputLayout stateLayout,
      MaterialButton submitButton, TabLayout tabs, TextInputLayout textInputLayoutMobile01,
      TextInputLayout textInputLayoutMobile02, MaterialCardView textInputLayoutMobile03,
      Toolbar toolbar, TextView tvPujaTypeAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AppBarLayout = AppBarLayout;
    this.city = city;
    this.cityLayout = cityLayout;
    this.etBrahminDescription = etBrahminDescription;
    this.etBrahminExperience = etBrahminExperience;
    this.etBrahminQualification = etBrahminQualification;
    this.guidelineBottom = guidelineBottom;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineVerticalCenter = guidelineVerticalCenter;
    this.linearLayout = linearLayout;
    this.pujaTypeRecyclerView = pujaTypeRecyclerView;
    this.pujaTypeSpinner = pujaTypeSpinner;
    this.scrollView = scrollView;
    this.serviceAreaSpinner = serviceAreaSpinner;
    this.serviceAreaSpinnerLayout = serviceAreaSpinnerLayout;
    this.serviceLayout = serviceLayout;
    this.state = state;
    this.stateLayout = stateLayout;
    this.submitButton = submitButton;
    this.tabs = tabs;
    this.textInputLayoutMobile01 = textInputLayoutMobile01;
    this.textInputLayoutMobile02 = textInputLayoutMobile02;
    this.textInputLayoutMobile03 = textInputLayoutMobile03;
    this.toolbar = toolbar;
    this.tvPujaTypeAdd = tvPujaTypeAdd;
  }

  // Fills in the default component set through DataBindingUtil and delegates to the four-argument
  // overload.
  @NonNull
  public static ActivityBrahminCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  // Inflates activity_brahmin_create under parent. When attachToParent is false, the parent only
  // supplies layout params, following the usual LayoutInflater contract.
  @Deprecated
  @NonNull
  public static ActivityBrahminCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityBrahminCreateBinding>inflateInternal(inflater, R.layout.activity_brahmin_create, parent, attachToParent, component);
  }

  // Inflates with no parent, so the root is not attached and takes no layout params from a
  // container.
  @NonNull
  public static ActivityBrahminCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Passes a null parent and false for attaching, so the caller must place the returned root
  // itself.
  @Deprecated
  @NonNull
  public static ActivityBrahminCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBrahminCreateBinding>inflateInternal(inflater, R.layout.activity_brahmin_create, null, false, component);
  }

  // Binds to a view that is already the root of activity_brahmin_create, such as one that was
  // inflated earlier or set as the content view.
  @NonNull
  public static ActivityBrahminCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBrahminCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view, and the result is cast to this
    // type.
    return (ActivityBrahminCreateBinding)bind(component, view, R.layout.activity_brahmin_create);
  }
}
