/*
 * Binds the suicide_prevent_tool layout and exposes an icon image, two line text views and a title
 * as final fields. inflate passes the default component to ViewDataBinding.inflateInternal and
 * casts the result; the constructor stores the views that the concrete class found.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class SuicidePreventToolBinding extends ViewDataBinding {
    public final SmartImageView icon;
    public final DmtTextView line1;
    public final DmtTextView line2;
    public final DmtTextView title;

    /**
     * i is ignored and 0 goes to the superclass, so no observable fields are registered.
     */
    protected SuicidePreventToolBinding(Object obj, View view, int i, SmartImageView smartImageView, DmtTextView dmtTextView, DmtTextView dmtTextView2, DmtTextView dmtTextView3) {
        super(obj, view, 0);
        this.icon = smartImageView;
        this.line1 = dmtTextView;
        this.line2 = dmtTextView2;
        this.title = dmtTextView3;
    }

    /**
     * z decides whether the view is attached to viewGroup.
     */
    public static SuicidePreventToolBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static SuicidePreventToolBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Throws ClassCastException if the generated binding for this layout does not extend this
        // class.
        return (SuicidePreventToolBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.suicide_prevent_tool, viewGroup, z, obj);
    }
}
