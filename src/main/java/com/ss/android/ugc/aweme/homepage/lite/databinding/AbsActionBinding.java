/*
 * Binds the abs_action layout: inflate loads it through data binding, and the returned object
 * exposes its button, text and status views as fields. The constructor only stores views handed to
 * it by the concrete binding class, so each final field is set once, right after inflation.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class AbsActionBinding extends ViewDataBinding {
    public final DmtTextView textView;
    public final TvCommonButton tvButton;
    public final DmtStatusView statusView;

    /**
     * The int argument i is ignored and 0 goes to the superclass, so this binding tracks no
     * observable fields.
     */
    protected AbsActionBinding(Object obj, View view, int i, TvCommonButton tvCommonButton, DmtTextView dmtTextView, DmtStatusView dmtStatusView) {
        super(obj, view, 0);
        this.tvButton = tvCommonButton;
        this.textView = dmtTextView;
        this.statusView = dmtStatusView;
    }

    /**
     * z decides whether the view is added to viewGroup.
     */
    public static AbsActionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static AbsActionBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast holds only while abs_action is a data-binding layout whose generated class
        // extends this one.
        return (AbsActionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.abs_action, viewGroup, z, obj);
    }
}
