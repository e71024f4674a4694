/*
 * Holds final references to an error layout's content text view and icon image view, which the
 * constructor assigns once, in that order.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class ErrorContentBinding extends ViewDataBinding {
    public final DmtTextView contentView;
    public final AppCompatImageView iconView;

    protected ErrorContentBinding(Object obj, View view, int i, DmtTextView dmtTextView, AppCompatImageView appCompatImageView) {
        super(obj, view, 0);
        this.contentView = dmtTextView;
        this.iconView = appCompatImageView;
    }
}
