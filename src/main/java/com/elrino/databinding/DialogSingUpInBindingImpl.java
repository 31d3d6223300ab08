/*
 * Connects a sign-up and sign-in dialog layout to seven nullable String values in both directions.
 * Each setter stores a value, sets a bit in a dirty mask and requests a rebind, and
 * executeBindings later writes each marked value into its EditText. Going the other way, seven
 * InverseBindingListener fields read an EditText's text after each edit and pass it back through
 * the same setters. The constructor maps the inflated views into a 25-slot array, hands them to
 * the superclass, then calls invalidateAll so the first pass writes every text and attaches every
 * watcher. The dirty mask is shared by the setters, invalidateAll, hasPendingBindings and
 * executeBindings, and each of them reads or writes it only while holding the instance lock.
 */
package com.elrino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;

/**
 * The value fields such as mSignupEmail and the view fields such as etEmail are declared in the
 * superclass; this class adds the root view, the seven inverse listeners and the dirty mask that
 * links the setters to executeBindings.
 */
public class DialogSingUpInBindingImpl extends DialogSingUpInBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to that view's slot in the bindings array. Slots 8 to 24 come from this
     * table; slots 0 to 7, the top layout and the seven EditText fields, are not listed in it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot must agree with the index the private constructor reads and casts. Slot 8, for
        // example, is cast to LinearLayout there, so changing a slot here without changing it
        // there would cast the wrong view.
        sViewsWithIds.put(R.id.login_button_layout, 8);
        sViewsWithIds.put(2131427501, 9);
        sViewsWithIds.put(2131427504, 10);
        sViewsWithIds.put(R.id.login_bottom_indicator_layout, 11);
        sViewsWithIds.put(2131428505, 12);
        sViewsWithIds.put(2131428506, 13);
        sViewsWithIds.put(2131427912, 14);
        sViewsWithIds.put(R.id.singup_layout, 15);
        sViewsWithIds.put(R.id.sing_up_check, 16);
        sViewsWithIds.put(2131427503, 17);
        sViewsWithIds.put(R.id.textView1, 18);
        sViewsWithIds.put(R.id.textView2, 19);
        sViewsWithIds.put(R.id.textView3, 20);
        sViewsWithIds.put(R.id.textView4, 21);
        sViewsWithIds.put(R.id.singin_layout, 22);
        sViewsWithIds.put(2131427500, 23);
        sViewsWithIds.put(2131427750, 24);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs when the email EditText's text changes, once executeBindings has installed it as that
     * field's watcher. It copies the current text through setSignupEmail, which sets bit 0x2 and
     * schedules a rebind.
     */
    private InverseBindingListener etEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SignupEmail
            //         is setSignupEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            java.lang.String SignupEmail = mSignupEmail;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setSignupEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the first-name field, writing through setFirstName, which sets bit 0x40.
     */
    private InverseBindingListener etFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of FirstName
            //         is setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirstName);
            // localize variables for thread safety
            java.lang.String FirstName = mFirstName;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the last-name field, writing through setLastName, which sets bit 0x8.
     */
    private InverseBindingListener etLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of LastName
            //         is setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLastName);
            // localize variables for thread safety
            java.lang.String LastName = mLastName;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the sign-up password field, writing through setSignupPassword, which sets
     * bit 0x4.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SignupPassword
            //         is setSignupPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            java.lang.String SignupPassword = mSignupPassword;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setSignupPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the sign-in password field, writing through setSigninPassword, which sets
     * bit 0x10.
     */
    private InverseBindingListener etPasswordSinginandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SigninPassword
            //         is setSigninPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPasswordSingin);
            // localize variables for thread safety
            java.lang.String SigninPassword = mSigninPassword;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setSigninPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the sign-up phone field, writing through setSignUpMobile, which sets bit
     * 0x1.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SignUpMobile
            //         is setSignUpMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            java.lang.String SignUpMobile = mSignUpMobile;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setSignUpMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the sign-in phone field, writing through setSigninMobile, which sets bit
     * 0x20.
     */
    private InverseBindingListener etPhoneSinginandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SigninMobile
            //         is setSigninMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneSingin);
            // localize variables for thread safety
            java.lang.String SigninMobile = mSigninMobile;
            DialogSingUpInBindingImpl impl = DialogSingUpInBindingImpl.this;
            if (impl != null) {
                impl.setSigninMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills an array of 25 entries (slots 0 to 24), using sViewsWithIds
     * for slots 8 to 24. The private constructor below does the casting.
     */
    public DialogSingUpInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private DialogSingUpInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // The 0 is the count of observable fields this binding tracks, so onFieldChange never has
        // a change to handle. The remaining arguments pass views to the superclass by slot, with
        // slots 1 to 7 being the EditTexts; a cast throws ClassCastException if the layout holds a
        // different view type at that slot.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[23]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (android.widget.Button) bindings[17]
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[6]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ViewFlipper) bindings[14]
                , (android.widget.CheckBox) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[13]
        );
        // Clears the tags that let mapBindings locate the seven EditTexts and the top layout, now
        // that each view is held in a field.
        this.etEmail.setTag(null);
        this.etFirstName.setTag(null);
        this.etLastName.setTag(null);
        this.etPassword.setTag(null);
        this.etPasswordSingin.setTag(null);
        this.etPhone.setTag(null);
        this.etPhoneSingin.setTag(null);
        // Slot 0 holds the top ConstraintLayout. It is kept in this class instead of being passed
        // to the superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root view's tag so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Replaces the starting mask of -1, which has every bit set, with 0x80 and schedules the
        // first pass. It must run last so every view field is assigned before executeBindings can
        // use it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 stands for everything. Every mask tested in executeBindings includes it, so
            // a single pass rewrites all seven texts and attaches all seven watchers. Assigning
            // instead of OR-ing drops any single-value bits, which 0x80 already covers.
            mDirtyFlags = 0x80L;
        }
        // Called after the lock is released; executeBindings takes the same lock to read and clear
        // the mask.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the starting -1 before invalidateAll runs.
            // executeBindings zeroes the mask, so this returns false after a pass until the next
            // setter or invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its typed setter; each branch's id matches the one that setter
        // passes to notifyPropertyChanged. An unknown id returns false and changes nothing. A
        // non-String for a known id throws ClassCastException at the cast, while null passes
        // through as a null value.
        boolean variableSet = true;
        if (11 == variableId) {
            setSignUpMobile((java.lang.String) variable);
        } else if (14 == variableId) {
            setSignupEmail((java.lang.String) variable);
        } else if (15 == variableId) {
            setSignupPassword((java.lang.String) variable);
        } else if (5 == variableId) {
            setLastName((java.lang.String) variable);
        } else if (13 == variableId) {
            setSigninPassword((java.lang.String) variable);
        } else if (12 == variableId) {
            setSigninMobile((java.lang.String) variable);
        } else if (3 == variableId) {
            setFirstName((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSignUpMobile(@Nullable java.lang.String SignUpMobile) {
        // Stores the value first, then sets bit 0x1 under the lock, notifies property 11 and
        // schedules a rebind. The next pass writes it into etPhone because 0x1 & 0x81 is nonzero.
        this.mSignUpMobile = SignUpMobile;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSignupEmail(@Nullable java.lang.String SignupEmail) {
        // Bit 0x2 routes this value to etEmail through the 0x82 test in executeBindings.
        this.mSignupEmail = SignupEmail;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSignupPassword(@Nullable java.lang.String SignupPassword) {
        // Bit 0x4 routes this value to etPassword through the 0x84 test.
        this.mSignupPassword = SignupPassword;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLastName(@Nullable java.lang.String LastName) {
        // Bit 0x8 routes this value to etLastName through the 0x88 test.
        this.mLastName = LastName;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSigninPassword(@Nullable java.lang.String SigninPassword) {
        // Bit 0x10 routes this value to etPasswordSingin through the 0x90 test.
        this.mSigninPassword = SigninPassword;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSigninMobile(@Nullable java.lang.String SigninMobile) {
        // Bit 0x20 routes this value to etPhoneSingin through the 0xa0 test.
        this.mSigninMobile = SigninMobile;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setFirstName(@Nullable java.lang.String FirstName) {
        // Bit 0x40 routes this value to etFirstName through the 0xc0 test.
        this.mFirstName = FirstName;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A setter that runs during this pass sets
        // a fresh bit that triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each value once into a local, so every write below uses one consistent value even
        // if a setter changes a field during the pass.
        java.lang.String SignUpMobile = mSignUpMobile;
        java.lang.String SignupEmail = mSignupEmail;
        java.lang.String SignupPassword = mSignupPassword;
        java.lang.String LastName = mLastName;
        java.lang.String SigninPassword = mSigninPassword;
        java.lang.String SigninMobile = mSigninMobile;
        java.lang.String FirstName = mFirstName;
        // Each test combines one value's own bit with 0x80. For example, after only setSignupEmail
        // the mask is 0x2: 0x2 & 0x82 is nonzero, so etEmail is updated, while 0x2 & 0xc0 is zero,
        // so etFirstName is left alone.
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, SignupEmail);
        }
        // Watchers are attached only when 0x80 is set, after construction or invalidateAll, and
        // not on ordinary value changes. Passing null for the three other callbacks leaves the
        // inverse listener as the only action taken on each text change.
        if ((dirtyFlags & 0x80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPasswordSingin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPasswordSinginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneSingin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPhoneSinginandroidTextAttrChanged);
        }
        // After construction, 0x80 | 0x40 = 0xc0 matches, so the first-name text is written even
        // if setFirstName was never called, which leaves the value null.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, FirstName);
        }
        // Matches on a last-name change (0x8) or a full invalidation (0x80).
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, LastName);
        }
        // Matches on a sign-up password change (0x4) or a full invalidation.
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, SignupPassword);
        }
        // Matches on a sign-in password change (0x10) or a full invalidation.
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPasswordSingin, SigninPassword);
        }
        // Matches on a sign-up phone change (0x1) or a full invalidation.
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, SignUpMobile);
        }
        // Matches on a sign-in phone change (0x20) or a full invalidation; 0xa0 is 0x80 | 0x20.
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneSingin, SigninMobile);
        }
    }

}
