/*
 * Holds the vertical grid view for the subclass and tells the parent to track zero observable
 * fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public abstract class VerticalGridBindingBase extends ViewDataBinding {
    public final VerticalGridView gridView;

    protected VerticalGridBindingBase(Object obj, View view, int i, VerticalGridView gridView) {
        super(obj, view, 0);
        this.gridView = gridView;
    }
}
