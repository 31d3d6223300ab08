/*
 * Only a constructor, forwarding the component and root to
 * RecyclerFilterItemDataLayoutBindingImpl, so the large layout gets the same check-box slot, root
 * LinearLayout handling and dirty flags.
 */
package com.elrino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The layout-large variant has the same views as the plain one, so it binds like RecyclerFilterItemDataLayoutBindingImpl. */
public class RecyclerFilterItemDataLayoutBindingLargeImpl extends RecyclerFilterItemDataLayoutBindingImpl {
    public RecyclerFilterItemDataLayoutBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
