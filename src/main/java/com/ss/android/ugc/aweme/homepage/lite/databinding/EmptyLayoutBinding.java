/*
 * Abstract binding for a layout with no referenced views, variables or observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding extends ViewDataBinding {
    protected EmptyLayoutBinding(Object obj, View view, int n) {
        super(obj, view, 0);
    }
}
