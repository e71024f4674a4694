/*
 * Base for a binding with no named views, forwarding only the component and root view to
 * ViewDataBinding, with no observable fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
    protected FrameBindingBase(Object dataBindingComponent, View view, int i) {
        super(dataBindingComponent, view, 0);
    }
}
