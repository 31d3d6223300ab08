/*
 * Only a constructor forwarding the component and root to RecyclerFilterItemLayoutBindingImpl, so
 * the large layout reuses its one-slot root mapping and dirty-flag handling.
 */
package com.elrino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The layout-large variant has the same views as the plain one, so it binds like RecyclerFilterItemLayoutBindingImpl. */
public class RecyclerFilterItemLayoutBindingLargeImpl extends RecyclerFilterItemLayoutBindingImpl {
    public RecyclerFilterItemLayoutBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
