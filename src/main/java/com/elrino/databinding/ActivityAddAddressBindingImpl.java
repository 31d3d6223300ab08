/*
 * Concrete binding for the plain activity_add_address layout. It declares nothing of its own, so
 * all view lookups, variable handling and rebinds are inherited through this single constructor.
 */
package com.elrino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The plain layout has the same views as the layout-large one, so it binds like ActivityAddAddressBindingLargeImpl. */
public class ActivityAddAddressBindingImpl extends ActivityAddAddressBindingLargeImpl {
    public ActivityAddAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
