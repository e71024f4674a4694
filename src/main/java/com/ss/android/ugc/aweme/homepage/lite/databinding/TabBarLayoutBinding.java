/*
 * Binds the tab_bar_layout layout and exposes an indicator view, its wrapper and a tabs wrapper as
 * final fields. inflate is the static entry point; the constructor only stores views passed in by
 * the concrete class.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class TabBarLayoutBinding extends ViewDataBinding {
    public final View indicator;
    public final LinearLayout indicatorWrapper;
    public final LinearLayout tabsWrapper;

    /**
     * Ignores i and hands 0 to the superclass.
     */
    protected TabBarLayoutBinding(Object obj, View view, int i, View view2, LinearLayout linearLayout, LinearLayout linearLayout2) {
        super(obj, view, 0);
        this.indicator = view2;
        this.indicatorWrapper = linearLayout;
        this.tabsWrapper = linearLayout2;
    }

    /**
     * Attaches to viewGroup only when z is true.
     */
    public static TabBarLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TabBarLayoutBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast fails with ClassCastException unless the generated binding for tab_bar_layout
        // extends this class.
        return (TabBarLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tab_bar_layout, viewGroup, z, obj);
    }
}
