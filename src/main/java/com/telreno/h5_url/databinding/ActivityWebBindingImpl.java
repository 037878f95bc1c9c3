/*
 * Binds the activity_web layout with no variables, and holds only the root view passed to the
 * constructor.
 */
package com.telreno.h5_url.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of activity_web; its root is the layout's root view.
 */
public class ActivityWebBindingImpl extends ViewDataBinding {

    public ActivityWebBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 0 tells ViewDataBinding that there are no observable local fields to track.
        super(bindingComponent, root, 0);
    }
}
