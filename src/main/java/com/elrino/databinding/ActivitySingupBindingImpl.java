/*
 * Implements the sign-up binding as a two-way link between six String variables and six
 * TextInputEditText fields. mapBindings first fills a 27-slot array with the layout's views, which
 * the constructor passes to the base class. Each setter stores its value, sets one bit in
 * mDirtyFlags under a lock, notifies property listeners and requests a rebind. executeBindings
 * then copies only the changed values into their fields. In the other direction, an
 * InverseBindingListener on each field reads the typed text and calls the matching setter, so
 * edits flow back into the variables. mDirtyFlags is the state shared by both paths and is only
 * read or written while synchronized on this.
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

import com.elrino.R;

public class ActivitySingupBindingImpl extends ActivitySingupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to their slots in the bindings array for slots 7 through 26. Slots 0 through 6
   * are not listed; the constructor reads them as the root ScrollView and the six edit fields.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_vertical_center, 7);
    sViewsWithIds.put(R.id.guideline_horizontal_25, 8);
    sViewsWithIds.put(R.id.guideline_horizontal_center, 9);
    sViewsWithIds.put(R.id.guideline_horizontal_75, 10);
    sViewsWithIds.put(R.id.guideline_left, 11);
    sViewsWithIds.put(R.id.guideline_right, 12);
    sViewsWithIds.put(R.id.guideline_top, 13);
    sViewsWithIds.put(R.id.guideline_bottom, 14);
    sViewsWithIds.put(R.id.imageView4, 15);
    sViewsWithIds.put(R.id.textView10, 16);
    sViewsWithIds.put(R.id.textView11, 17);
    sViewsWithIds.put(R.id.textInputLayoutFirstName, 18);
    sViewsWithIds.put(R.id.textInputLayoutLastName, 19);
    sViewsWithIds.put(R.id.textInputLayoutMobile, 20);
    sViewsWithIds.put(R.id.textInputLayoutEmail, 21);
    sViewsWithIds.put(R.id.textInputLayoutPassword, 22);
    sViewsWithIds.put(R.id.referelLayout, 23);
    sViewsWithIds.put(R.id.singUpButton, 24);
    sViewsWithIds.put(R.id.textView19, 25);
    sViewsWithIds.put(R.id.gotoSingIn, 26);
  }
  /**
   * Root ScrollView, taken from slot 0 of the bindings array.
   */
  @NonNull
  private final android.widget.ScrollView mboundView0;

  // Inverse Binding Event Handlers: copy the edited text back into the bound variable
  private InverseBindingListener referelCodeandroidTextAttrChanged = new InverseBindingListener() {
    // Reads the field's current text as a String and passes it to setReferralcode, which sets bit
    // 0x10 and requests a rebind, so the variable follows what the user types.
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(referelCode);
      if (ActivitySingupBindingImpl.this != null) {
        setReferralcode(text);
      }
    }
  };
  /**
   * Same pattern for the email field, feeding setSignupEmail (bit 0x2).
   */
  private InverseBindingListener singUpEmailandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(singUpEmail);
      if (ActivitySingupBindingImpl.this != null) {
        setSignupEmail(text);
      }
    }
  };
  /**
   * Feeds setFirstName (bit 0x20) from the first-name field.
   */
  private InverseBindingListener singUpFirstNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(singUpFirstName);
      if (ActivitySingupBindingImpl.this != null) {
        setFirstName(text);
      }
    }
  };
  /**
   * Feeds setLastName (bit 0x8) from the last-name field.
   */
  private InverseBindingListener singUpLastNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(singUpLastName);
      if (ActivitySingupBindingImpl.this != null) {
        setLastName(text);
      }
    }
  };
  /**
   * Feeds setSignUpMobile (bit 0x1) from the mobile field.
   */
  private InverseBindingListener singUpMobileandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(singUpMobile);
      if (ActivitySingupBindingImpl.this != null) {
        setSignUpMobile(text);
      }
    }
  };
  /**
   * Feeds setSignupPassword (bit 0x4) from the password field.
   */
  private InverseBindingListener singUpPasswordandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(singUpPassword);
      if (ActivitySingupBindingImpl.this != null) {
        setSignupPassword(text);
      }
    }
  };

  /**
   * mapBindings walks the root hierarchy and returns an array of 27 views, one per slot 0 to 26,
   * which the private constructor then unpacks.
   */
  public ActivitySingupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ActivitySingupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 0 because no observable objects are tracked. Slots follow the base
    // constructor's parameter order, not index order: gotoSingIn is bindings[26], referelCode is
    // bindings[6], singUpFirstName is bindings[1].
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[26]
      , (androidx.constraintlayout.widget.Guideline) bindings[14]
      , (androidx.constraintlayout.widget.Guideline) bindings[8]
      , (androidx.constraintlayout.widget.Guideline) bindings[10]
      , (androidx.constraintlayout.widget.Guideline) bindings[9]
      , (androidx.constraintlayout.widget.Guideline) bindings[11]
      , (androidx.constraintlayout.widget.Guideline) bindings[12]
      , (androidx.constraintlayout.widget.Guideline) bindings[13]
      , (androidx.constraintlayout.widget.Guideline) bindings[7]
      , (android.widget.ImageView) bindings[15]
      , (com.google.android.material.textfield.TextInputEditText) bindings[6]
      , (com.google.android.material.textfield.TextInputLayout) bindings[23]
      , (com.google.android.material.button.MaterialButton) bindings[24]
      , (com.google.android.material.textfield.TextInputEditText) bindings[4]
      , (com.google.android.material.textfield.TextInputEditText) bindings[1]
      , (com.google.android.material.textfield.TextInputEditText) bindings[2]
      , (com.google.android.material.textfield.TextInputEditText) bindings[3]
      , (com.google.android.material.textfield.TextInputEditText) bindings[5]
      , (com.google.android.material.textfield.TextInputLayout) bindings[21]
      , (com.google.android.material.textfield.TextInputLayout) bindings[18]
      , (com.google.android.material.textfield.TextInputLayout) bindings[19]
      , (com.google.android.material.textfield.TextInputLayout) bindings[20]
      , (com.google.android.material.textfield.TextInputLayout) bindings[22]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[25]
      );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the tags on the root and the six bound fields.
    this.mboundView0.setTag(null);
    this.referelCode.setTag(null);
    this.singUpEmail.setTag(null);
    this.singUpFirstName.setTag(null);
    this.singUpLastName.setTag(null);
    this.singUpMobile.setTag(null);
    this.singUpPassword.setTag(null);
    // Records this binding on the root view before the first rebind is requested.
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings sets all six texts and installs the
    // text watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigns 0x40 rather than ORing it in; every mask in executeBindings includes 0x40, so one
    // full pass rewrites every field regardless of the other bits.
    synchronized(this) {
            mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any dirty bit is still set; executeBindings resets the flags to 0 when it runs.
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
    if (11 == variableId) {
      setSignUpMobile((String) variable);
    }
    else if (14 == variableId) {
      setSignupEmail((String) variable);
    }
    else if (15 == variableId) {
      setSignupPassword((String) variable);
    }
    else if (5 == variableId) {
      setLastName((String) variable);
    }
    else if (10 == variableId) {
      setReferralcode((String) variable);
    }
    else if (3 == variableId) {
      setFirstName((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSignUpMobile(@Nullable String SignUpMobile) {
    this.mSignUpMobile = SignUpMobile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setSignupEmail(@Nullable String SignupEmail) {
    this.mSignupEmail = SignupEmail;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Override
  public void setSignupPassword(@Nullable String SignupPassword) {
    this.mSignupPassword = SignupPassword;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public void setLastName(@Nullable String LastName) {
    this.mLastName = LastName;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setReferralcode(@Nullable String Referralcode) {
    this.mReferralcode = Referralcode;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setFirstName(@Nullable String FirstName) {
    this.mFirstName = FirstName;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the flags and clears them inside the lock, so a setter that runs during
    // this pass marks bits for the next pass instead of being lost. Example: a snapshot of 0x10
    // matches 0x50, so referelCode is updated, but 0x10 & 0x42 is 0, so email is skipped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String signUpMobile = mSignUpMobile;
    java.lang.String signupEmail = mSignupEmail;
    java.lang.String signupPassword = mSignupPassword;
    java.lang.String lastName = mLastName;
    java.lang.String referralcode = mReferralcode;
    java.lang.String firstName = mFirstName;

    // 0x50 combines the referral-code bit 0x10 with the full-refresh bit 0x40.
    if ((dirtyFlags & 0x50L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referelCode, referralcode);
    }
    // Watchers are attached only when 0x40 is set, which invalidateAll causes, so ordinary value
    // changes never add them again.
    if ((dirtyFlags & 0x40L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.referelCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, referelCodeandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singUpEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singUpEmailandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singUpFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singUpFirstNameandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singUpLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singUpLastNameandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singUpMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singUpMobileandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.singUpPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, singUpPasswordandroidTextAttrChanged);
    }
    // Each remaining check pairs one variable bit with 0x40: email 0x2, first name 0x20, last name
    // 0x8, mobile 0x1, password 0x4.
    if ((dirtyFlags & 0x42L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singUpEmail, signupEmail);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singUpFirstName, firstName);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singUpLastName, lastName);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singUpMobile, signUpMobile);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.singUpPassword, signupPassword);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): signUpMobile
      flag 1 (0x2L): signupEmail
      flag 2 (0x4L): signupPassword
      flag 3 (0x8L): lastName
      flag 4 (0x10L): referralcode
      flag 5 (0x20L): firstName
      flag 6 (0x40L): null
    flag mapping end*/
}
