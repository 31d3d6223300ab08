/*
 * Abstract data binding for the dialog_package_product layout. It holds final references to ten
 * views in that layout, so callers can use them without calling findViewById. The static inflate
 * and bind methods pass the layout's resource id to the ViewDataBinding helpers, which return a
 * concrete subclass instance. Each subclass locates the views and passes them to the protected
 * constructor.
 */
package com.elrino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.R;
import com.google.android.material.button.MaterialButton;

public abstract class DialogPackageProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAddToWishlist;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final RecyclerView productImageRecyclerView;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductionPrice;

  /**
   * Receives views that a subclass has already found in the inflated tree. _localFieldCount is the
   * number of observable fields the base class should track.
   */
  protected DialogPackageProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAddToWishlist, ImageButton btnShare, MaterialButton closeButton,
      ImageView imageView, ImageView ivClose, LinearLayout linearLayout,
      TextView productDescription, RecyclerView productImageRecyclerView,
      TextView tvProductName, TextView tvProductionPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddToWishlist = btnAddToWishlist;
    this.btnShare = btnShare;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.linearLayout = linearLayout;
    this.productDescription = productDescription;
    this.productImageRecyclerView = productImageRecyclerView;
    this.tvProductName = tvProductName;
    this.tvProductionPrice = tvProductionPrice;
  }

  /**
   * Uses the component last registered through DataBindingUtil.setDefaultComponent, which may be
   * null.
   */
  @NonNull
  public static DialogPackageProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated because it takes an explicit component. The other overloads route through
   * this one with the default component.
   */
  @NonNull
  @Deprecated
  public static DialogPackageProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the library, which creates the matching subclass. root and
    // attachToRoot behave as in LayoutInflater.inflate, so with attachToRoot false the root only
    // supplies layout params.
    return ViewDataBinding.<DialogPackageProductBinding>inflateInternal(inflater, R.layout.dialog_package_product, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPackageProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPackageProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add binding.getRoot() to a parent
    // itself. Layout params from a parent are not applied.
    return ViewDataBinding.<DialogPackageProductBinding>inflateInternal(inflater, R.layout.dialog_package_product, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, rather than inflating a new tree.
   */
  public static DialogPackageProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPackageProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding. The cast holds only when the view was inflated from
    // dialog_package_product.
    return (DialogPackageProductBinding)bind(component, view, R.layout.dialog_package_product);
  }
}
