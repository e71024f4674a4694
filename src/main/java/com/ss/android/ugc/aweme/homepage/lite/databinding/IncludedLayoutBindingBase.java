/*
 * Base for a binding whose layout embeds one included layout, which it keeps as an
 * OtpLoginBindingBase; the superclass is given one observable registration slot.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IncludedLayoutBindingBase extends ViewDataBinding {
    public final OtpLoginBindingBase includedBinding;

    protected IncludedLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, OtpLoginBindingBase includedBinding) {
        super(bindingComponent, root, 1);
        this.includedBinding = includedBinding;
    }
}
