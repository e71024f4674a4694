/*
 * Declares a binding whose only view is a text view, held in the final field text; the int
 * constructor argument is ignored.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final DmtTextView text;

    protected SingleTextBinding(Object obj, View view, int i, DmtTextView dmtTextView) {
        super(obj, view, 0);
        this.text = dmtTextView;
    }
}
