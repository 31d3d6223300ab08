/*
 * Builds the concrete binding for the brahmin-create layout. One mapBindings pass over the
 * inflated tree finds the root and 28 views by id, and the constructor passes them to the abstract
 * parent. The layout has no bound variables or expressions, so the only dirty state is a single
 * full-rebind bit, and executeBindings just clears it without touching any view. The constructor
 * ends with invalidateAll, which keeps hasPendingBindings true until the first rebind runs.
 */
package com.elrino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;

public class ActivityBrahminCreateBindingImpl extends ActivityBrahminCreateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are listed, so mapBindings gets null for the include table.
        sIncludes = null;
        // Each view field is found by id: the ids map to slots 1 to 28, and slot 0 is left for the
        // root, which mapBindings reaches through its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.AppBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.guideline_vertical_center, 3);
        sViewsWithIds.put(R.id.guideline_horizontal_center, 4);
        sViewsWithIds.put(R.id.guideline_left, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
        sViewsWithIds.put(R.id.guideline_top, 7);
        sViewsWithIds.put(R.id.guideline_bottom, 8);
        sViewsWithIds.put(R.id.tabs, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.linearLayout, 11);
        sViewsWithIds.put(R.id.textInputLayoutMobile01, 12);
        sViewsWithIds.put(R.id.etBrahminDescription, 13);
        sViewsWithIds.put(R.id.textInputLayoutMobile02, 14);
        sViewsWithIds.put(R.id.etBrahminQualification, 15);
        sViewsWithIds.put(R.id.textInputLayoutMobile03, 16);
        sViewsWithIds.put(R.id.etBrahminExperience, 17);
        sViewsWithIds.put(R.id.serviceAreaSpinnerLayout, 18);
        sViewsWithIds.put(R.id.serviceAreaSpinner, 19);
        sViewsWithIds.put(R.id.cityLayout, 20);
        sViewsWithIds.put(R.id.city, 21);
        sViewsWithIds.put(R.id.stateLayout, 22);
        sViewsWithIds.put(R.id.state, 23);
        sViewsWithIds.put(R.id.serviceLayout, 24);
        sViewsWithIds.put(R.id.tvPujaTypeAdd, 25);
        sViewsWithIds.put(R.id.pujaTypeSpinner, 26);
        sViewsWithIds.put(R.id.pujaTypeRecyclerView, 27);
        sViewsWithIds.put(R.id.submitButton, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Asks for 29 slots, 0 to 28: the root plus the 28 ids in sViewsWithIds.
     */
    public ActivityBrahminCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityBrahminCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's constructor parameters, not the slot numbers; for
        // example, the second argument, the city input, comes from slot 21. A local field count of
        // 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[26]
            , (android.widget.ScrollView) bindings[10]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[25]
            );
        // Only the root carries a binding tag, so it is the only view whose tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the full-rebind flag and schedules executeBindings.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1, the only bit this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or from any invalidateAll, until executeBindings clears the
     * bit.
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
     * Stores nothing and returns true for any id, without reading either argument.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * No observable fields are registered, so nothing reaches this method that needs work.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag under the lock; with no expressions in the layout there is nothing to
     * write into the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): full rebind
    flag mapping end*/
}
