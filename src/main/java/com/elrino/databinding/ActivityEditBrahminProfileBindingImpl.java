/*
 * Creates the concrete binding for this layout by finding its views once and handing them to the
 * abstract parent. A static table maps sixteen view ids to slots 1 to 16, mapBindings fills a
 * seventeen-slot array by walking the root view, and the constructor casts each slot into a parent
 * field. No variables are bound, so the cycle of invalidateAll, requestRebind and executeBindings
 * only sets and clears one flag and never writes to a view.
 */
package com.elrino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.R;

public class ActivityEditBrahminProfileBindingImpl extends ActivityEditBrahminProfileBinding  {

    /**
     * This is null because there are no included binding layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left out because mapBindings puts the root there; an id missing from the
        // inflated layout leaves its slot null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.etBrahminDescription, 5);
        sViewsWithIds.put(R.id.etBrahminQualification, 6);
        sViewsWithIds.put(R.id.etBrahminExperience, 7);
        sViewsWithIds.put(R.id.serviceAreaSpinner, 8);
        sViewsWithIds.put(R.id.city, 9);
        sViewsWithIds.put(R.id.state, 10);
        sViewsWithIds.put(R.id.brahminStatusSpinner, 11);
        sViewsWithIds.put(R.id.serviceLayout, 12);
        sViewsWithIds.put(R.id.tvPujaTypeAdd, 13);
        sViewsWithIds.put(R.id.pujaTypeSpinner, 14);
        sViewsWithIds.put(R.id.pujaTypeRecyclerView, 15);
        sViewsWithIds.put(R.id.submitButton, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEditBrahminProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, the root plus the sixteen ids above, which is one more than the
        // largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEditBrahminProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, then each slot cast in the parent's parameter order, so slot
        // 11 becomes brahminStatusSpinner and slot 9 becomes city.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout put on the root view; setRootTag then records this binding on
        // root so it can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag and schedules the first executeBindings, so hasPendingBindings
        // reports true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Stores nothing and reports true for any id, since there are no variables to route.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the constructor passes 0, so there is never
        // a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, which is the whole pass for a layout with
        // no bound expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
