/*
 * Binds the suicide_prevent layout and exposes a banner image, left and right containers, a title
 * and a subtitle as final fields. inflate supplies the default component and casts what
 * ViewDataBinding.inflateInternal returns; the constructor only stores views that the concrete
 * class resolved from slots.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class SuicidePreventBinding extends ViewDataBinding {
    public final SmartImageView banner;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final DmtTextView subtitle;
    public final DmtTextView title;

    /**
     * Drops i and passes a count of 0 observable fields to the superclass.
     */
    protected SuicidePreventBinding(Object obj, View view, int i, SmartImageView smartImageView, LinearLayout linearLayout, LinearLayout linearLayout2, DmtTextView dmtTextView, DmtTextView dmtTextView2) {
        super(obj, view, 0);
        this.banner = smartImageView;
        this.leftContainer = linearLayout;
        this.rightContainer = linearLayout2;
        this.subtitle = dmtTextView;
        this.title = dmtTextView2;
    }

    /**
     * Inflates with attach set to z, so the view is added to viewGroup only when z is true.
     */
    public static SuicidePreventBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static SuicidePreventBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Fails with ClassCastException unless this layout's generated binding extends this class.
        return (SuicidePreventBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.suicide_prevent, viewGroup, z, obj);
    }
}
