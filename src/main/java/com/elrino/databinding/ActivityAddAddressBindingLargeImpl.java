/*
 * Keeps seven address strings (city, pin code, state, name, mobile, street, landmark) in step with
 * seven text inputs, in both directions. Each setter stores its value, raises one bit in
 * mDirtyFlags under the instance lock, notifies observers and asks for a rebind. executeBindings
 * later takes and clears those bits and pushes only the flagged values into their inputs. In the
 * other direction, a text watcher on each input calls an InverseBindingListener that reads the
 * typed text and routes it through the same setter. The watchers are attached only on a full
 * rebind, flagged by bit 0x80, which the constructor raises through invalidateAll.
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

public class ActivityAddAddressBindingLargeImpl extends ActivityAddAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are listed, so mapBindings gets null for the include table.
        sIncludes = null;
        // Maps the id of each view that needs a field but carries no binding expression to its
        // slot in the bindings array, covering slots 8 to 27. Slots 0 to 7 are not in this table:
        // mapBindings finds the root and the seven inputs through their view tags, which the
        // constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_address_app_bar, 8);
        sViewsWithIds.put(R.id.add_address_toolbar, 9);
        sViewsWithIds.put(R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.materialCardView2, 11);
        sViewsWithIds.put(R.id.textView12, 12);
        sViewsWithIds.put(R.id.view2, 13);
        sViewsWithIds.put(R.id.textInputLayoutPinCode, 14);
        sViewsWithIds.put(R.id.textInputLayoutCity, 15);
        sViewsWithIds.put(R.id.textInputLayoutState, 16);
        sViewsWithIds.put(R.id.textInputLayoutStreet, 17);
        sViewsWithIds.put(R.id.textInputLayoutLandmark, 18);
        sViewsWithIds.put(R.id.textInputLayoutName, 19);
        sViewsWithIds.put(R.id.textInputLayoutMobile, 20);
        sViewsWithIds.put(R.id.view3, 21);
        sViewsWithIds.put(R.id.constraintLayout3, 22);
        sViewsWithIds.put(R.id.textView15, 23);
        sViewsWithIds.put(R.id.addressTypeGroup, 24);
        sViewsWithIds.put(R.id.radioButtonHome, 25);
        sViewsWithIds.put(R.id.radioButtonWork, 26);
        sViewsWithIds.put(R.id.firstRating, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCityandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of etCity once executeBindings has attached this listener to
        // the input's text watcher. It pulls the current text and feeds it to setCity, so the
        // typed value is stored and flagged 0x1.
        @Override
        public void onChange() {
            // Reads the text as the user left it, so the stored property follows the input rather
            // than the other way round.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCity);
            // localize variables for thread safety
            String viewModelCityGetValue = mCity;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // setCity raises bit 0x1 and requests a rebind, and the rebind writes the same
                // text back into etCity. TextViewBindingAdapter.setText leaves the view alone when
                // the content has not changed, so typing does not feed back into the field or move
                // the cursor.
                viewModel.setCity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same round trip for etLandmark: its text goes through setLandmark and raises flag 0x40.
     */
    private InverseBindingListener etLandmarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etLandmark);
            // localize variables for thread safety
            String viewModelLandmarkGetValue = mLandmark;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setLandmark(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same round trip for etMobile: its text goes through setMobile and raises flag 0x10.
     */
    private InverseBindingListener etMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etMobile);
            // localize variables for thread safety
            String viewModelMobileGetValue = mMobile;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same round trip for etName: its text goes through setName and raises flag 0x8.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            String viewModelNameGetValue = mName;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same round trip for etPinCode: its text goes through setPinCode and raises flag 0x2.
     */
    private InverseBindingListener etPinCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPinCode);
            // localize variables for thread safety
            String viewModelPinCodeGetValue = mPinCode;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setPinCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same round trip for etState: its text goes through setState and raises flag 0x4.
     */
    private InverseBindingListener etStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etState);
            // localize variables for thread safety
            String viewModelStateGetValue = mState;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same round trip for etStreet: its text goes through setStreet and raises flag 0x20.
     */
    private InverseBindingListener etStreetandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etStreet);
            // localize variables for thread safety
            String viewModelStreetGetValue = mStreet;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ActivityAddAddressBindingLargeImpl viewModel = ActivityAddAddressBindingLargeImpl.this;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setStreet(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the inflated tree once and fills a 28-slot array, indexes 0 to 27, from
     * the view tags and from sViewsWithIds. The private constructor then takes each view out of
     * that array.
     */
    public ActivityAddAddressBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityAddAddressBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands each view to the parent class by slot, in the order of the parent's parameters.
        // Each cast must match the view type in the layout, or a ClassCastException is thrown
        // here. A local field count of 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.RadioGroup) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            );
        // Clears the binding tags on the seven inputs now that mapBindings has used them to find
        // these views.
        this.etCity.setTag(null);
        this.etLandmark.setTag(null);
        this.etMobile.setTag(null);
        this.etName.setTag(null);
        this.etPinCode.setTag(null);
        this.etState.setTag(null);
        this.etStreet.setTag(null);
        // Slot 0 holds the layout's root view, whose tag is cleared the same way.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root with this binding, so the binding can be looked up from the view later.
        setRootTag(root);
        // Raises only the full-rebind bit 0x80 and schedules the first executeBindings, which
        // fills every input and attaches all seven watchers.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x80 instead of OR-ing them in. Every mask in executeBindings
     * includes 0x80, so the next pass sets all seven texts and attaches the watchers again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag is set, meaning a setter or invalidateAll has run since the last
     * executeBindings. Only the read of the flag word is locked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable id to its setter, and each id matches the one that setter passes to
     * notifyPropertyChanged, for example 1 for city and 9 for pin code. An unknown id returns
     * false and changes nothing. A known id whose value is not a String throws ClassCastException
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setCity((String) variable);
        }
        else if (9 == variableId) {
            setPinCode((String) variable);
        }
        else if (16 == variableId) {
            setState((String) variable);
        }
        else if (7 == variableId) {
            setName((String) variable);
        }
        else if (6 == variableId) {
            setMobile((String) variable);
        }
        else if (17 == variableId) {
            setStreet((String) variable);
        }
        else if (4 == variableId) {
            setLandmark((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before the lock is taken, and the lock guards only the flag word, which
     * executeBindings reads and clears under the same lock. Setting 0x1 with OR keeps other
     * pending bits, so several setters called before one rebind are applied together in a single
     * pass.
     */
    @Override
    public void setCity(@Nullable String City) {
        this.mCity = City;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Uses flag 0x2 and property id 9, and otherwise works like setCity.
     */
    @Override
    public void setPinCode(@Nullable String PinCode) {
        this.mPinCode = PinCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Uses flag 0x4 and property id 16, and otherwise works like setCity.
     */
    @Override
    public void setState(@Nullable String State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Uses flag 0x8 and property id 7, and otherwise works like setCity.
     */
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Uses flag 0x10 and property id 6, and otherwise works like setCity.
     */
    @Override
    public void setMobile(@Nullable String Mobile) {
        this.mMobile = Mobile;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Uses flag 0x20 and property id 17, and otherwise works like setCity.
     */
    @Override
    public void setStreet(@Nullable String Street) {
        this.mStreet = Street;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Uses flag 0x40 and property id 4, and otherwise works like setCity.
     */
    @Override
    public void setLandmark(@Nullable String Landmark) {
        this.mLandmark = Landmark;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is nothing to
     * handle here and no rebind is asked for.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and zeroes them in one locked step. A setter that runs during the rest of
     * this method therefore raises a fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String viewModelCityGetValue = mCity;
        String viewModelPinCodeGetValue = mPinCode;
        String viewModelStateGetValue = mState;
        String viewModelNameGetValue = mName;
        String viewModelMobileGetValue = mMobile;
        String viewModelStreetGetValue = mStreet;
        String viewModelLandmarkGetValue = mLandmark;

        // Each mask is the property's own bit plus 0x80. For example, after setMobile alone the
        // flags are 0x10: 0x10 & 0x81 is 0, so etCity is skipped, while 0x10 & 0x90 is 0x10, so
        // etMobile is updated.
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.etCity, viewModelCityGetValue);
        }
        // The watchers are attached only on a full rebind, so an ordinary setter never adds
        // listeners again. Each input gets its own inverse listener, with no before, on or after
        // text callbacks.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCityandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etLandmark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLandmarkandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMobileandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPinCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPinCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etStateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etStreet, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etStreetandroidTextAttrChanged);
        }
        // The remaining masks follow the same sum: landmark 0x40 + 0x80 = 0xc0, mobile 0x90, name
        // 0x88, pin code 0x82, state 0x84 and street 0xa0.
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.etLandmark, viewModelLandmarkGetValue);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.etMobile, viewModelMobileGetValue);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.etName, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.etPinCode, viewModelPinCodeGetValue);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.etState, viewModelStateGetValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // The value is the local copy taken at the start of the pass, so a setter running now
            // changes the field but not what this pass writes.
            TextViewBindingAdapter.setText(this.etStreet, viewModelStreetGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): city
        flag 1 (0x2L): pinCode
        flag 2 (0x4L): state
        flag 3 (0x8L): name
        flag 4 (0x10L): mobile
        flag 5 (0x20L): street
        flag 6 (0x40L): landmark
        flag 7 (0x80L): full rebind
    flag mapping end*/
}
