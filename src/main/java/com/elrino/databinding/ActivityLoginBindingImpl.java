/*
 * Keeps the two login text fields and the signinMobile and signinPassword variables in step in
 * both directions. Setters store a value, set its dirty bit and schedule a rebind, and
 * executeBindings then copies only the dirty values into the fields. Text watchers, installed on
 * the first full pass, feed every edit back through the same setters, so typing updates the
 * variables and notifies property listeners.
 */
package com.elrino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No id table is needed because every view here takes part in binding and is found by its tag.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.ScrollView mboundView0;

  // Inverse Binding Event Handlers: copy the edited text back into the bound variable
  private InverseBindingListener singInMobileNoandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text as a String and routes it through setSigninMobile, which sets bit
      // 0x1 and schedules a rebind; TextViewBindingAdapter.setText then skips writing text the
      // field already shows, so the round trip settles.
      String text = TextViewBindingAdapter.getTextString(singInMobileNo);
      if (ActivityLoginBindingImpl.this != null) {
        setSigninMobile(text);
      }
    }
  };
  private InverseBindingListener singInPasswordandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The password field follows the same path, through setSigninPassword and bit 0x2.
      String text = TextViewBindingAdapter.getTextString(singInPassword);
      if (ActivityLoginBindingImpl.this != null) {
        setSigninPassword(text);
      }
    }
  };

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root ScrollView, slots 1 and 2 the two bound edit fields (tags binding_1/2).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.textfield.TextInputEditText) bindings[1]
      , (com.google.android.material.textfield.TextInputEditText) bindings[2]
      );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Clearing the tags on the two fields removes the binding markers that mapBindings used to
    // find them.
    this.singInMobileNo.setTag(null);
    this.singInPassword.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x4 is the full-rebind bit, which executeBindings treats as dirty for both fields
            // and for watcher setup; assigning it replaces the all-ones initial value.
            mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 12 and 13 are the ids this binding routes to its two setters; any other id returns false, so
    // the caller knows it was not handled.
    if (12 == variableId) {
      setSigninMobile((String) variable);
    }
    else if (13 == variableId) {
      setSigninPassword((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSigninMobile(@Nullable String SigninMobile) {
    this.mSigninMobile = SigninMobile;
    synchronized(this) {
      // ORing keeps any bit already set by the other setter, so two calls before the next frame
      // still lead to a single pass that updates both fields.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change listeners under the same id that setVariable uses; the view update
    // itself happens in the later rebind, not within this call.
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setSigninPassword(@Nullable String SigninPassword) {
    this.mSigninPassword = SigninPassword;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String signinMobile = mSigninMobile;
    java.lang.String signinPassword = mSigninPassword;

    // 0x5 combines the mobile bit with the full-rebind bit. Example: after setSigninPassword the
    // flags are 0x2, and 0x2 & 0x5 is 0, so the mobile field is left alone, while 0x2 & 0x6 is 2
    // and the password field is updated.
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singInMobileNo, signinMobile);
    }
    // Watchers are attached on the full rebind only (0x4), so they are installed once.
    if ((dirtyFlags & 0x4L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singInMobileNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singInMobileNoandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singInPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singInPasswordandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singInPassword, signinPassword);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): signinMobile
      flag 1 (0x2L): signinPassword
      flag 2 (0x4L): null
    flag mapping end*/
}
